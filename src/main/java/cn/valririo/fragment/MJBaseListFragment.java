/*
 * Base for list fragments; reloadList does nothing unless a subclass overrides it.
 */
package cn.valririo.fragment;

/**
 * 房屋/订单等列表页 Fragment 的基类；reloadList 由需要重新加载的子类覆盖。
 */
public abstract class MJBaseListFragment extends BaseFragment {

    public MJBaseListFragment() {
        super();
    }

    public void reloadList() {
    }
}
