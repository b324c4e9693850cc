/*
 * Removes one photo from the help screen's photo strip and resizes the strip to match. The list
 * size after removal becomes the activity's photo count. That count sets both the grid width, at
 * 88dp per photo, and the column count before the adapter redraws.
 */
package app.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.example.stk.Speek_HelpActivity;

import app.common.DisplayUtil;

/**
 * 照片删除按钮点击监听器
 */
public class RemoveItemClickListener implements View.OnClickListener {
    public final Speek_HelpActivity.PhotoAdapter this_;
    public final int position;

    public RemoveItemClickListener(Speek_HelpActivity.PhotoAdapter this_, int position) {
        this.this_ = this_;
        this.position = position;
    }

    /**
     * 当删除按钮被点击时触发此方法
     */
    @Override
    public void onClick(View v) {
        // 从照片列表中删除指定位置的照片
         Speek_HelpActivity.PhotoAdapter.getPhotoList(this_).remove(position);

        // 更新照片数量
        Speek_HelpActivity.setPhotoCount( this_.activity, Speek_HelpActivity.PhotoAdapter.getPhotoList(this_).size());

        // 计算网格宽度，每张照片占88dp宽度
        final int itemWidth = DisplayUtil.dip2px( Speek_HelpActivity.getActivity(this_.activity), 88f);
        // For example, three photos left at 264 px per 88dp give a width of 792 px; the height
        // stays fixed at 80dp.
        final int gridWidth = Speek_HelpActivity.getPhotoCount(this_.activity) * itemWidth;

        // 设置照片网格布局的宽度和高度
        Speek_HelpActivity.getGridLayout(this_.activity).setLayoutParams(
                new FrameLayout.LayoutParams(
                        gridWidth,
                        DisplayUtil.dip2px(Speek_HelpActivity.getActivity(this_.activity), 80f)
                )
        );

        // 设置网格列数为照片数量
        Speek_HelpActivity.getTableGrid(this_.activity).setNumColumns(Speek_HelpActivity.getPhotoCount(this_.activity));

        // 通知适配器数据已更改
        this_.notifyDataSetChanged();
    }
}
