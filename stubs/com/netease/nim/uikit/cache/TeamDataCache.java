// Stand-in for the NetEase UI kit's TeamDataCache: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.server.NimServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Teams and team members of the logged-in account, kept up to date from the SDK's team events. */
public class TeamDataCache {

    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(List<TeamMember> member);
    }

    private static TeamDataCache instance;

    public static synchronized TeamDataCache getInstance() {
        if (instance == null) {
            instance = new TeamDataCache();
            instance.registerObservers(true);
        }
        return instance;
    }

    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    private final Map<String, Map<String, TeamMember>> members = new ConcurrentHashMap<>();
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> list) {
            for (Team t : list) {
                addOrUpdateTeam(t);
            }
            for (TeamDataChangedObserver o : teamObservers) {
                o.onUpdateTeams(list);
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            addOrUpdateTeam(team);
            for (TeamDataChangedObserver o : teamObservers) {
                o.onRemoveTeam(team);
            }
        }
    };

    private final Observer<List<TeamMember>> memberUpdateObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> list) {
            for (TeamMember m : list) {
                putMember(m);
            }
            for (TeamMemberDataChangedObserver o : memberObservers) {
                o.onUpdateTeamMember(list);
            }
        }
    };

    private final Observer<List<TeamMember>> memberRemoveObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> list) {
            for (TeamMember m : list) {
                Map<String, TeamMember> map = members.get(m.getTid());
                if (map != null) {
                    map.remove(m.getAccount());
                }
            }
            for (TeamMemberDataChangedObserver o : memberObservers) {
                o.onRemoveTeamMember(list);
            }
        }
    };

    public void registerObservers(boolean register) {
        TeamServiceObserver s = NIMClient.getService(TeamServiceObserver.class);
        s.observeTeamUpdate(teamUpdateObserver, register);
        s.observeTeamRemove(teamRemoveObserver, register);
        s.observeMemberUpdate(memberUpdateObserver, register);
        s.observeMemberRemove(memberRemoveObserver, register);
    }

    /** Loads the logged-in account's teams. */
    public void buildCache() {
        for (Team t : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
            addOrUpdateTeam(t);
        }
    }

    public void clear() {
        teams.clear();
        members.clear();
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        if (o != null && !teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (o != null && !memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }

    public void addOrUpdateTeam(Team team) {
        if (team != null && team.getId() != null) {
            teams.put(team.getId(), team);
        }
    }

    /** The cached team, else the SDK's (null when there is no such team). */
    public Team getTeamById(String tid) {
        if (tid == null) {
            return null;
        }
        Team t = teams.get(tid);
        if (t == null) {
            t = NIMClient.getService(TeamService.class).queryTeamBlock(tid);
            addOrUpdateTeam(t);
        }
        return t;
    }

    public void fetchTeamById(final String tid, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(tid).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                addOrUpdateTeam(param);
                if (callback != null) {
                    callback.onResult(true, param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    public List<Team> getAllTeams() {
        List<Team> out = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.isMyTeam()) {
                out.add(t);
            }
        }
        return out;
    }

    /** The team's name, or its id when it has none. */
    public String getTeamName(String tid) {
        Team t = getTeamById(tid);
        return t == null || TextUtils.isEmpty(t.getName()) ? tid : t.getName();
    }

    private void putMember(TeamMember m) {
        if (m == null || m.getTid() == null) {
            return;
        }
        Map<String, TeamMember> map = members.get(m.getTid());
        if (map == null) {
            map = new ConcurrentHashMap<>();
            members.put(m.getTid(), map);
        }
        map.put(m.getAccount(), m);
    }

    /** The member, from the cache or the SDK; null when {@code account} is not in the team. */
    public static TeamMember getTeamMember(String tid, String account) {
        if (tid == null || account == null) {
            return null;
        }
        TeamDataCache cache = getInstance();
        Map<String, TeamMember> map = cache.members.get(tid);
        TeamMember m = map == null ? null : map.get(account);
        if (m == null) {
            m = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
            cache.putMember(m);
        }
        return m;
    }

    /** The nickname {@code account} uses in the team, or null. */
    public String getTeamNick(String tid, String account) {
        TeamMember m = getTeamMember(tid, account);
        return m == null || TextUtils.isEmpty(m.getTeamNick()) ? null : m.getTeamNick();
    }

    /** Team nickname, else the user's display name. */
    public String getTeamMemberDisplayName(String tid, String account) {
        String nick = getTeamNick(tid, account);
        return nick != null ? nick : NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /** Members currently in the team (empty when the team is unknown). */
    public List<TeamMember> getTeamMemberList(String tid) {
        List<TeamMember> out = new ArrayList<>();
        if (tid == null || NIMClient.getService(TeamService.class).queryTeamBlock(tid) == null) {
            return out;
        }
        for (TeamMember m : NimServer.get().teamMembers(tid)) {
            putMember(m);
            out.add(m);
        }
        return out;
    }

    public void fetchTeamMemberList(String tid, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                for (TeamMember m : param) {
                    putMember(m);
                }
                if (callback != null) {
                    callback.onResult(true, param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, Collections.<TeamMember>emptyList());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, Collections.<TeamMember>emptyList());
                }
            }
        });
    }
}
