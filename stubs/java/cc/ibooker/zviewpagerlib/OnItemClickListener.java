// Stand-in for the cc.ibooker ZViewPager library (not served): a click on a page, with its position in the data.
package cc.ibooker.zviewpagerlib;

public interface OnItemClickListener {
    void onItemClickListener(int position);
}
