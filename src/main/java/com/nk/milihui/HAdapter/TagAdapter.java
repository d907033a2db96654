/*
 * Builds one tag view for each non-empty data item and records which items are selected. bind must
 * run before any tap is handled, because it copies the style, mode, max selection and highlight
 * flag from the layout into the fields that onTagClick and setChecked read. selectedList starts as
 * a copy of the list passed in and holds the selection. After each tap that changes it, the
 * listener gets a new copy, so the listener cannot change the adapter's state through it.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;

import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.widget.BaseTagView;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout的Adapter：为每个数据建一个标签，处理点击选择。
 * 样式和选择方式取自所在的TagFlowLayout；选择变化后把选中的数据交给OnFlexboxSubscribeListener。
 */
public abstract class TagAdapter<V extends BaseTagView<T>, T> {

    private final Context context;
    private final List<T> dataList;
    /**
     * The caller's list is copied, so taps never change the list that was passed in.
     */
    private final List<T> selectedList = new ArrayList<>();
    private final List<V> viewList = new ArrayList<>();
    private OnFlexboxSubscribeListener<T> onSubscribeListener;

    protected int itemDefaultDrawable;
    protected int itemSelectDrawable;
    protected int itemDefaultTextColor;
    protected int itemSelectTextColor;
    private int mode;
    private int maxSelection;
    private boolean showHighlight;

    public TagAdapter(Context context, List<T> data, List<T> selectedList) {
        this.context = context;
        this.dataList = data;
        if (selectedList != null) {
            this.selectedList.addAll(selectedList);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    /**
     * 数据是否为空（为空的数据不建标签）
     */
    public abstract boolean checkIsItemNull(T data);

    /**
     * 标签是否对应这个数据
     */
    public abstract boolean checkIsItemSame(V view, T data);

    /**
     * 为一个数据建标签
     */
    public abstract V addTag(T data);

    /**
     * 由TagFlowLayout.setAdapter调用：读布局的样式，建好全部标签放进布局
     */
    public void bind(TagFlowLayout layout) {
        itemDefaultDrawable = layout.getItemDefaultDrawable();
        itemSelectDrawable = layout.getItemSelectDrawable();
        itemDefaultTextColor = layout.getItemDefaultTextColor();
        itemSelectTextColor = layout.getItemSelectTextColor();
        mode = layout.getMode();
        maxSelection = layout.getMaxSelection();
        showHighlight = layout.isShowHighlight();

        // Clearing both before rebuilding keeps viewList in step with the layout's children.
        // Single-select unchecks every view in viewList, so stale views would be unchecked too.
        layout.removeAllViews();
        viewList.clear();
        for (T data : dataList) {
            if (checkIsItemNull(data)) {
                continue;
            }
            final V view = addTag(data);
            // Entries in selectedList that match no data item stay in the list and still count
            // toward maxSelection.
            for (T selected : selectedList) {
                if (checkIsItemSame(view, selected)) {
                    setChecked(view, true);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(view);
                }
            });
            viewList.add(view);
            layout.addView(view);
        }
    }

    private void onTagClick(V view) {
        // In display mode taps change nothing and the listener is not called.
        if (mode == TagFlowLayout.MODE_DISPLAY) {
            return;
        }
        // In both select modes, tapping a selected tag deselects it.
        if (selectedList.contains(view.getItem())) {
            setChecked(view, false);
        } else if (mode == TagFlowLayout.MODE_SINGLE_SELECT) {
            // Example: A is selected and B is tapped. Every view is unchecked, then B is checked,
            // so the listener gets [B].
            for (V other : viewList) {
                setChecked(other, false);
            }
            setChecked(view, true);
        } else if (maxSelection <= 0 || selectedList.size() < maxSelection) {
            setChecked(view, true);
        } else {
            return;
        }
        if (onSubscribeListener != null) {
            onSubscribeListener.onSubscribe(new ArrayList<>(selectedList));
        }
    }

    private void setChecked(V view, boolean checked) {
        T item = view.getItem();
        // The item is removed first so it is never listed twice. Checking an item that is already
        // selected moves it to the end of the list.
        selectedList.remove(item);
        if (checked) {
            selectedList.add(item);
        }
        // With showHighlight false the item still counts as selected, but the view is never drawn
        // as checked.
        view.setChecked(checked && showHighlight);
    }
}
