/*
 * Adds a header count on top of AbstractAdapter: increase and add raise listHeadSize, clearSize
 * zeroes it, and getItemBean turns a list position into a data index by skipping one slot plus
 * those headers.
 */
package cn.valririo.adapter;

import android.content.Context;

import java.util.List;

public abstract class AbstractAdapterForAddHead<T> extends AbstractAdapter<T> {

	public int listHeadSize = 0;

	public AbstractAdapterForAddHead(Context context) {
		super(context);
	}

	public AbstractAdapterForAddHead(Context context, List<T> list) {
		super(context, list);
	}

	public void increase(){
		add(1);
	}

    public void add(int byes){
		listHeadSize += byes;
	}
	
	public void clearSize() {
		listHeadSize = 0;
	}

    public T getItemBean(int position) {
        if (position <= 0) {
            return getItem(0);
        }
        return super.getItem(position - 1 - listHeadSize);
    }
}
