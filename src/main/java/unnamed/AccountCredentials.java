/*
 * Immutable holder of the three registration values; only openId and from have getters, and the
 * open id is the key SQLiteHandler uses to cache and query a peer's keys.
 */
package unnamed;

/** Who registers or is written to: the verification code, the user's open id and the app the account comes from. */
public class AccountCredentials {
    public final String code;
    public final String openId;
    public final String from;

    public AccountCredentials(String code, String openId, String from) {
        this.code = code;
        this.openId = openId;
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getOpenId() {
        return openId;
    }
}
