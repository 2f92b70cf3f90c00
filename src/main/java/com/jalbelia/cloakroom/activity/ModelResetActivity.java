/*
 * Lets the user pick, edit, create or delete up to three body models, each shown in a
 * ModelResetLayout slot numbered 1 to 3. initView loads the used models from mDB and binds each
 * one to the slot that matches its controlid. If there are none, or the SD card is not mounted, it
 * goes straight to ModelAdjustActivity for slot 1. Slot callbacks open ModelAdjustActivity, mark a
 * model as used, or start a delete. A confirmed delete removes the model's files and database row
 * and renumbers the remaining slots.
 */
package com.jalbelia.cloakroom.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalbelia.cloakroom.bean.UserModelBean;
import com.jalbelia.cloakroom.ui.ModelResetLayout;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;

import java.io.File;
import java.util.ArrayList;

/**
 * 模特重置，最多三个模特位置
 */
public class ModelResetActivity extends BaseActivity implements
		ModelResetLayout.OnModelResetListener {
	private final static int REQUEST_CAMERA_MODEL = 1000;
	private static final int DIALOG_DELETE_MODEL = 1001;
	private ModelResetLayout mModelOne;
	private ModelResetLayout mModelTwo;
	private ModelResetLayout mModelThree;

	/**
	 * Model chosen for deletion, together with mModelLayout. They are held in fields because the
	 * managed delete dialog is built once and reads them only when confirmed.
	 */
	private UserModelBean mUserModelBean;
	/**
	 * Used models as last read from mDB; at the start of modifyModelLayout it still holds the list
	 * from before the delete.
	 */
	private ArrayList<UserModelBean> mUserModelBeans;

	private ModelResetLayout mModelLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model_reset);
	}

	@Override
	protected void initView() {
		mModelOne = (ModelResetLayout) findViewById(R.id.model_one);
		mModelTwo = (ModelResetLayout) findViewById(R.id.model_two);
		mModelThree = (ModelResetLayout) findViewById(R.id.model_three);
		
		mModelOne.setOrder(1);
		mModelTwo.setOrder(2);
		mModelThree.setOrder(3);
		
		mUserModelBeans = mDB.queryUsedModel();

		mModelOne.setOnModelResetListener(this);
		mModelTwo.setOnModelResetListener(this);
		mModelThree.setOnModelResetListener(this);
		
        // 无已用模特或sdcard未挂载时，进入创建模特界面
		if (null == mUserModelBeans || mUserModelBeans.isEmpty()
				||! ToolUtils.isSdCardMounted()) {
			Intent intent = new Intent(this, ModelAdjustActivity.class);
			intent.putExtra("order", 1);
			startActivityForResult(intent, REQUEST_CAMERA_MODEL);
		} else {
			
			for (int i = 0; i < mUserModelBeans.size(); i++) {
				UserModelBean userModelBean = mUserModelBeans.get(i);
				File image = new File(userModelBean.imagePath);

				// A model whose controlid is outside 1 to 3 is not shown in any slot.
				if (mUserModelBeans.get(i).controlid == 1) {
					mModelOne.setUserModels(userModelBean);
				}
				if (mUserModelBeans.get(i).controlid == 2) {
					mModelTwo.setUserModels(userModelBean);
				}
				if (mUserModelBeans.get(i).controlid == 3) {
					mModelThree.setUserModels(userModelBean);
				}
			}

		}
	}

	@Override
	public void onButtonClick(int order, UserModelBean userModelBean) {
		// An empty slot opens the creator for that slot number. A filled slot becomes the used
		// model with the current time stamp, and the screen closes.
		if (userModelBean == null) {
			Intent intent = new Intent(this, ModelAdjustActivity.class);
			intent.putExtra("order", order);
			startActivityForResult(intent, REQUEST_CAMERA_MODEL);
		} else {
			userModelBean.isUsed = UserModelBean.USED;
			userModelBean.usedTime = ToolUtils.formatDateTime();
			mDB.updateOrInsertUserModel(userModelBean);
			finish();
		}
	}

	@Override
	public void onImageClick(int order, UserModelBean userModelBean) {

		if (userModelBean == null) {
			Intent intent = new Intent(this, ModelAdjustActivity.class);
			intent.putExtra("order", order);
			startActivityForResult(intent, REQUEST_CAMERA_MODEL);
		} else {

			File file = new File(userModelBean.imagePath);
			// Editing needs the image on disk; if the file is missing, only a toast is shown.
			if (!file.exists()) {
				GToast.show(this, R.string.model_not_exeist);
			} else {
				Intent intent = new Intent(this, ModelAdjustActivity.class);
				intent.putExtra("user_model", userModelBean);
				intent.putExtra("order", order);
				startActivityForResult(intent, REQUEST_CAMERA_MODEL);
			}

		}
	}

	// 删除步骤1
	@Override
	public void onDeleteClick(int order, ModelResetLayout layout,
			UserModelBean userModelBean) {
		// An empty slot has nothing to delete, so no dialog is shown.
		if (userModelBean != null) {
			this.mUserModelBean = userModelBean;
			this.mModelLayout = layout;
			showDialog(DIALOG_DELETE_MODEL);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			GToast.show(this, R.string.model_reset_default_succ);
			// Sets the models to unused through mDB, which the toast reports as a return to the
			// default.
			mDB.updateUserModelToUnused();
			finish();
			break;

		default:
			break;
		}
	}

	// 体型保存完成 或 体型编辑完成后跳转,RESULT_OK或RESULT_CANCEL
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from ModelAdjustActivity closes this screen; a cancel leaves the slots
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA_MODEL:
				GToast.show(this, R.string.model_create_succ);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		GarraTiaDialog.Builder builder = null;
		switch (id) {
		case DIALOG_DELETE_MODEL:
			builder = new GarraTiaDialog.Builder(this)
					.setTitle(R.string.model_delete_title)
					.setMessage(R.string.model_delete_tip)

					.setNegativeButton(R.string.dialog_cancel,
							null)
					.setPositiveButton(R.string.dialog_confirm,
							new GarraTiaDialogController.OnClickListener() {
								@Override
								public boolean onClick(DialogInterface dialog) {
									// Both image files and the row are removed before the slots
									// are rebuilt.
									FileUtils.delete(mUserModelBean.imagePath);
									FileUtils.delete(mUserModelBean.headPath);
									// 数据库删除
									mDB.deleteAll("userModel",
											"_id",
											String.valueOf(mUserModelBean._id));
									// 删除数据后重新排布界面
									/*
									 * 1.userModelBean:被删除的数据 2.被删除的bean，修改数据库中
									 * controlId大于被删除bean的id,-1
									 * 3.重新从数据库中获取listBeans，使其与数据库中数据同步
									 * 4.modelResetLayout:清空数据数据，
									 * 5.遍历beans，重新设置界面
									 */
									modifyModelLayout(mUserModelBean);

									return true;
								}

							});
			break;
		default:
			break;
		}
		return builder != null ? builder.create() : super
				.onCreateDialog(id);
	}
    /** 删除后修改界面显示 **/
	private void modifyModelLayout(UserModelBean delUserModelBean) {
		// Renumbering happens only when later slots may follow the deleted one. Deleting slot 3,
		// or the only model, just empties that slot.
		if (3 != delUserModelBean.controlid
				&& 1 != mUserModelBeans.size()) {

			// Each model after the deleted one moves to control_id-1-k, where k is 3 minus the
			// count before deletion, and a result of 0 becomes 1. With three models and slot 1
			// deleted, k is 0, so 2 and 3 become 1 and 2. With two models in slots 1 and 2 and
			// slot 1 deleted, k is 1, so 2 gives 0 and becomes 1.
			String sql = "update userModel set control_id = case when control_id-1-?=0 then 1 else (control_id-1-?) end where control_id > ?";
			String bindArgs[] = new String[3];
			bindArgs[0] = String.valueOf(3 - mUserModelBeans.size());
			bindArgs[1] = String.valueOf(3 - mUserModelBeans.size());
			bindArgs[2] = String.valueOf(delUserModelBean.controlid);
			mDB.execSQL(sql, bindArgs);

			// Re-reads the models and clears all three slots first, so a slot whose model has
			// moved doesn't keep showing it.
			mUserModelBeans = mDB.queryUsedModel();
			mModelOne.setUserModels(null);
			mModelTwo.setUserModels(null);
			mModelThree.setUserModels(null);
			// 重设Layout
			if (null != mUserModelBeans && !mUserModelBeans.isEmpty()) {
				for (int i = 0; i < mUserModelBeans.size(); i++) {
					if (mUserModelBeans.get(i).controlid == 1) {
						mModelOne.setUserModels(mUserModelBeans.get(i));
					}
					if (mUserModelBeans.get(i).controlid == 2) {
						mModelTwo.setUserModels(mUserModelBeans.get(i));
					}
					if (mUserModelBeans.get(i).controlid == 3) {
						mModelThree.setUserModels(mUserModelBeans.get(i));
					}
				}
			}
		} else {
			mModelLayout.setUserModels(null);
		}

	}
}
