// Stand-in for the NetEase IM SDK's ResponseCode: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

/** Result codes passed to {@link RequestCallback#onFailed(int)}. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** Wrong account or token. */
    int RES_EUIDPASS = 302;
    /** Not allowed. */
    int RES_FORBIDDEN = 403;
    /** The target (account, chat room, message) does not exist. */
    int RES_ENONEXIST = 404;
    /** Bad parameter. */
    int RES_EPARAM = 414;
    /** Already exists. */
    int RES_EEXIST = 417;
    int RES_EUNKNOWN = 500;
    /** Team member limit reached. */
    int RES_TEAM_LIMIT = 801;
    /** Not allowed in this team (not owner or manager). */
    int RES_TEAM_ENACCESS = 802;
    /** Team does not exist. */
    int RES_TEAM_ENOTEXIST = 803;
    /** Not a member of this team. */
    int RES_TEAM_EMEMBER_NOTEXIST = 804;
    /** Already a member of this team. */
    int RES_TEAM_ALREADY_IN = 809;
    /** Muted in this team or chat room. */
    int RES_MUTED = 13004;
    /** Not logged in (local). */
    int RES_UNLOGIN = 1001;
    /** A local exception; see onException. */
    int RES_EXCEPTION = 1000;
    /** The receiver has put the sender on their blacklist. */
    int RES_IN_BLACK_LIST = 7101;
}
