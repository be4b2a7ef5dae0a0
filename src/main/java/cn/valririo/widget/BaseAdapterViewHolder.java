/*
 * Base for adapter view holders: subclasses bind one item and its position in setData, and
 * setFixedData does nothing unless overridden.
 */
package cn.valririo.widget;

import cn.valririo.common.UnMixable;

public abstract class BaseAdapterViewHolder<D> implements UnMixable {
    public abstract void setData(D bean, int position);
    public void setFixedData(){
    }
}
