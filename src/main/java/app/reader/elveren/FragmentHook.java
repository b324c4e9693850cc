package app.reader.elveren;

import com.tools.custom_view.ElveRenParentView;
import com.tools.util.ToolsUtil;

/**
 * The node page failed to connect (loadFalse): it is loaded again.
 */
public class FragmentHook implements Runnable {
    public final ElveRenParentView.WebJsBridge bridge;

    public FragmentHook(ElveRenParentView.WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        String html = ToolsUtil.readAssetText(bridge.webView.getContext().getResources().getAssets(), "read/muban_nodejs.html");
        bridge.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
