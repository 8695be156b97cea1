// Stand-in for the NetEase IM SDK's service lookup: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

import java.util.HashMap;
import java.util.Map;

/** Maps each SDK service interface to its in-process implementation. */
public final class Services {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        ObserveImpl observe = new ObserveImpl();
        SERVICES.put(AuthService.class, new AuthServiceImpl());
        SERVICES.put(AuthServiceObserver.class, observe);
        SERVICES.put(UserService.class, new UserServiceImpl());
        SERVICES.put(UserServiceObserve.class, observe);
        SERVICES.put(FriendService.class, new FriendServiceImpl());
        SERVICES.put(FriendServiceObserve.class, observe);
        SERVICES.put(MsgService.class, new MsgServiceImpl());
        SERVICES.put(MsgServiceObserve.class, observe);
        SERVICES.put(TeamService.class, new TeamServiceImpl());
        SERVICES.put(TeamServiceObserver.class, observe);
        SERVICES.put(ChatRoomService.class, new ChatRoomServiceImpl());
        SERVICES.put(ChatRoomServiceObserver.class, new ChatRoomObserveImpl());
    }

    private Services() {
    }

    public static <T> T get(Class<T> clazz) {
        Object s = SERVICES.get(clazz);
        if (s == null) {
            throw new IllegalArgumentException("no such IM service: " + clazz.getName());
        }
        return clazz.cast(s);
    }
}
