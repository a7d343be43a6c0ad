package fs_mall.com.fs_yixiang.entity;

import java.io.File;

/**
 * The logged-in customer, as login returns it. All values are shown as text, so they are strings;
 * grade_discount is a number in a string.
 */
public class UserInfo {

    private String uid;

    private String uname;

    private String head_large;

    private String grade_name;

    private String score;

    /**
     * Parse it before calculating with it; as text it does not compare or multiply as a number.
     */
    private String grade_discount;

    private String balance;

    private String invitation_code;

    /**
     * The avatar picked and uploaded on this device; shown instead of head_large until the next
     * login. Never sent by the server.
     */
    private transient File modifiedImagePath;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /**
     * The only server value with a setter; the rest stay as login returned them.
     */
    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead_large() {
        return head_large;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getScore() {
        return score;
    }

    public String getGrade_discount() {
        return grade_discount;
    }

    public String getBalance() {
        return balance;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public File getModifiedImagePath() {
        return modifiedImagePath;
    }

    /**
     * The field is transient, so Java serialization skips it; it is lost whenever a new UserInfo
     * replaces this one.
     */
    public void setModifiedImagePath(File modifiedImagePath) {
        this.modifiedImagePath = modifiedImagePath;
    }
}
