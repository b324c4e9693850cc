package app.speak.adapter;

import android.view.View;

import com.tools.bean.PaperPrintBean;

/**
 * Switches the adapter between its filtered and source item lists.
 */
public class FootClickListener implements View.OnClickListener {
    public final PaperPrintAdapter owner;
    public final PaperPrintBean bean;

    public FootClickListener(PaperPrintAdapter owner, PaperPrintBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // "foot-up" shows the filtered items and "foot-down" the source items. Any other type does
        // nothing, and a null intro throws.
        switch (bean.intro) {
            case "foot-up":
                PaperPrintAdapter.setItems(owner, PaperPrintAdapter.getFilterItems(owner));
                owner.notifyDataSetChanged();
                break;
            case "foot-down":
                PaperPrintAdapter.setItems(owner, PaperPrintAdapter.getSourceItems(owner));
                owner.notifyDataSetChanged();
                break;
        }
    }
}
