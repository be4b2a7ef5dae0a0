/*
 * Shows a bottom action sheet that lists an adapter's items under a title, with a cancel row added
 * as the list footer. createAndShowDialog first stores the title, adapter, listener and activity
 * in fields of the shared instance. It then calls the base createAndShowDialog, which inflates the
 * layout and runs the ViewInitHandler returned by initDialogView. That handler reads the stored
 * fields to fill in the views. Because one instance serves every caller, each call overwrites the
 * values left by the previous one.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.adapter.ActionSheetListAdapter;
import cn.valririo.common.ViewUtils;

import com.jalreza.utils.StringUtils;

/**
 * ActionSheet单选专用工具栏
 */
public class ActionSheetUtilSingleChoiceImpl extends ActionSheetUtils {
	/**
	 * One shared instance, so the stored title, adapter and listener belong to whichever call ran
	 * last.
	 */
	private static ActionSheetUtilSingleChoiceImpl instance;

	public static ActionSheetUtilSingleChoiceImpl getInstance() {
		if (instance == null) {
			instance = new ActionSheetUtilSingleChoiceImpl();
		}
		return instance;
	}

	/**传入的====预备中的变量，在执行初始化ViewInitHandler前供使用*/
	private String title;
	private ActionSheetListAdapter listAdapter;
	private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Read by initActionSheetView to get the inflater, so it must be set before that method runs.
     */
    private Activity activity;

	public Dialog createAndShowDialog(final Activity me, final String title, ActionSheetListAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
		this.activity = me;
		/**传入预备中的变量*/
		this.title = title;
		this.listAdapter = adapter;
		this.onItemClickListener = onItemClickListener;
		// Runs only after the fields above are set, because the handler built in initDialogView
		// reads them while the base class creates the dialog.
		return createAndShowDialog(me);
	}

	@Override
	protected int geDialogLayout(){
		return R.layout.layout_dialog_action_sheet;
	}

	@Override
	protected ViewInitHandler initDialogView(final Activity me, final Dialog dialog, final View layout) {
		// The handler runs synchronously inside the base createDialog, so it sees the values
		// stored just before by createAndShowDialog.
		return new ViewInitHandler(){
			@Override
			public void execute() {
				/**可以使用传进来的变量了*/
				initActionSheetView(dialog, layout, title, listAdapter, onItemClickListener);
			}
		};
	}

	public void initActionSheetView(final Dialog dialog, View layout, String title,  ActionSheetListAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		ListView listView = (ListView) layout.findViewById(R.id.list_view);
		////////////////////添加取消选项布局
		LayoutInflater mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View cancel = mInflater.inflate(R.layout.widget_action_sheet_cancel, null);
		TextView tv_cancel = (TextView) cancel.findViewById(R.id.tv_finish);
		// The footer is added before setAdapter, the order ListView has long required for footers.
		listView.addFooterView(cancel);

		ViewUtils.getInstance().setContent(tv_title, StringUtils.getString(title, "请选择操作"));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		
		// The cancel row closes the dialog through the base dismiss, which checks for null and for
		// the dialog still showing.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss(dialog);
			}
		});
	}
}
