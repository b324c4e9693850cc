/*
 * Implements ToolsUtil.PayCallback and only keeps a final reference to its PayActivity2 owner.
 */
package app.exam.sync;

import com.tools.util.ToolsUtil;

public class AccountRefHolder implements ToolsUtil.PayCallback {
    public final PayActivity2 owner;

    public AccountRefHolder(PayActivity2 owner) {
        this.owner = owner;
    }
}
