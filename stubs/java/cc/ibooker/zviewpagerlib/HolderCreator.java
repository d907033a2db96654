// Stand-in for the cc.ibooker ZViewPager library (not served): makes a Holder for each page.
package cc.ibooker.zviewpagerlib;

public interface HolderCreator<H extends Holder> {
    H createHolder();
}
