/*
 * Holds a channel name, a live ID and a link card consumption flag.
 */
package app.rong.imkit.bean;

import java.io.Serializable;

public class Msg2020Bean implements Serializable {
    public String cname;
    public String liveId;
    public String linkCardConsumeFlag;
}
