/*
 * Holds an activity's title, subtitle, nullable count and numeric status; status 2, 0 and 3 read
 * as active, pending and finished.
 */
package app.activity.model;

public class ActivityStatusInfo {
    public String title;
    public String  subtitle;
    public Integer count;
    public int status;
    public int identification;


    public boolean isActive(){
        return status == 2;
    }

    public boolean isPending(){
        return status == 0;
    }

    public boolean isFinished(){
        return status == 3;
    }
}
