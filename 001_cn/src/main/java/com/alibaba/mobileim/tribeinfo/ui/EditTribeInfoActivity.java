/*
 * Lets the user edit either their own nickname in a tribe or the tribe's name, chosen by the
 * "tribe_op" intent extra, and sends the change to the tribe service. onCreate reads the tribe id,
 * operation, current nickname and user context from the intent and looks up the tribe, finishing
 * at once if none is found; otherwise it registers a tribe change listener and builds the title
 * bar and text field. A text watcher enables Save only while the text is non-empty and differs
 * from the starting value, and keeps a length counter against a limit of 20 for names or 15 for
 * nicknames. Save calls modifyTribeUserNick or modifyTribeInfo and, on success, hands the new
 * value back in the result intent and finishes. The listener reacts when the user is removed, the
 * tribe is disbanded or the user's role changes to 4, and is unregistered in onDestroy.
 */
package com.alibaba.mobileim.tribeinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;

import com.alibaba.mobileim.TribeBaseActivity;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.tribeinfo.TribeErrorToast;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.mobileim.utility.YWTitleViewTool;
import com.taobao.qui.component.titlebar.CoTitleBar;
import com.taobao.qui.component.titlebar.d;

public class EditTribeInfoActivity extends TribeBaseActivity {
    private YWTribe mTribe;
    private long mTribeId;
    private TextView mCount;
    private String mTribeName;
    private String mMyNick;
    private EditText mTribeInfo;
    private InputMethodManager imm;
    private IYWTribeChangeListener mTribeChangeListener;
    /**
     * Starting limit only; updateView overwrites it with 20 or 15 before the length filter and
     * counter use it.
     */
    private int mMaxCount = 20;
    /**
     * Text the field starts with, the tribe name or the current nickname; the watcher compares
     * against it so Save stays disabled until something actually changes.
     */
    private String mEditInfo;
    /**
     * Operation taken from the intent: "edit_tribe_name" or "edit_my_nick" are the values compared
     * elsewhere, and any value other than "edit_my_nick" takes the tribe-name path on save.
     */
    private String mTribeOp;
    private UserContext mUserContext;
    private CoTitleBar coTitleBar;
    private IYWTribeService mTribeService;
    /**
     * Save action in the title bar; it must exist before the text watcher first fires, which is
     * why initTitle runs at the start of initView.
     */
    private d textAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Aliwx_ContentOverlay);
        setContentView(R.layout.activity_edit_tribe_nick);
        setTitleTheme();
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // A missing id defaults to 0, which then goes to getTribe like any other id.
        mTribeId = intent.getLongExtra("tribe_id", 0);
        mTribeOp = intent.getStringExtra("tribe_op");
        mMyNick = intent.getStringExtra("tribe_my_nick");
        mUserContext = (UserContext) intent.getParcelableExtra("user_context");
        mTribeService = getIMKit().getTribeService();
        mTribe = mTribeService.getTribe(mTribeId);
        // Without a tribe there is nothing to edit, so the screen closes before any listener or
        // view is set up.
        if (mTribe == null) {
            finish();
        } else {
            initTribeChangeListener();
            initView();
        }
    }

    private void initView() {
        initTitle();
        mTribeInfo = (EditText) findViewById(R.id.tribe_name);
        mCount = (TextView) findViewById(R.id.count);
        mTribeInfo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when updateView calls setText; since mEditInfo is assigned
                // first, the preset text equals it and Save starts disabled. A null nickname sets
                // empty text, which is disabled by the length check.
                if (s.length() == 0 || s.toString().equals(mEditInfo)) {
                    textAction.setEnabled(false);
                } else {
                    // Only for this one app id is the action text recolored when it becomes
                    // enabled.
                    if (mUserContext.getAppid() == 164738) {
                        textAction.setTextColor(R.color.aliwx_white);
                    }
                    textAction.setEnabled(true);
                }

                // Example: five characters under the name limit show "5/20".
                mCount.setText(String.valueOf(s.length() + "/" + mMaxCount));
            }
        });

        updateView();
    }

    private void initTitle() {
        YWTitleViewTool.initSystemBarForActivity(null, this, mUserContext);
        coTitleBar = (CoTitleBar) findViewById(R.id.cotitle);
        textAction = new d(R.string.aliwx_save);
        coTitleBar.addRightAction(textAction);
        textAction.setActionListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network the request is not sent at all and no progress dialog is shown.
                if (YWChannel.getInstance().getNetWorkState().isNetWorkNull()) {
                    IMNotificationUtils.getInstance().showToast(R.string.aliwx_net_null, EditTribeInfoActivity.this);
                } else {
                    // Each callback path below dismisses this dialog before finishing or showing
                    // an error.
                    baseShowProgressDialog();
                    if (mTribeOp.equals("edit_my_nick")) {
                        // The typed text is stored in mMyNick first so onSuccess can return the
                        // same value that was sent.
                        mMyNick = mTribeInfo.getText().toString();
                        mTribeService.modifyTribeUserNick(mTribeId, mUserContext.getAppkey(), mUserContext.getShortUserId(), mMyNick,
                                new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... result) {
                                        baseDismissProgressDialog();
                                        Intent intent = new Intent();
                                        // The caller reads the new nickname from this extra;
                                        // RESULT_OK marks a completed change.
                                        intent.putExtra("edit_my_nick", mMyNick);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onError(int code, String info) {
                                        baseDismissProgressDialog();
                                        TribeErrorToast.show(EditTribeInfoActivity.this, getResources().getString(R.string.modify_my_tribe_nick), code);
                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                });
                    } else {
                        mTribeName = mTribeInfo.getText().toString();
                        // The tribe id, new name and an empty string follow the callback as
                        // arguments.
                        mTribeService.modifyTribeInfo(new IWxCallback() {
                            @Override
                            public void onSuccess(Object... result) {
                                baseDismissProgressDialog();
                                Intent intent = new Intent();
                                // A success toast specific to each of the four tribe types is
                                // shown; other types get no toast but still return the result.
                                if (mTribe.getTribeType() == YWTribeType.CHATTING_GROUP) {
                                    IMNotificationUtils.getInstance().showToast("修改讨论组名称成功！", EditTribeInfoActivity.this);
                                } else if (mTribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
                                    IMNotificationUtils.getInstance().showToast("修改群名称成功！", EditTribeInfoActivity.this);
                                } else if (mTribe.getTribeType() == YWTribeType.CHATTING_ENTERPRISE) {
                                    IMNotificationUtils.getInstance().showToast("修改企业内部群名称成功！", EditTribeInfoActivity.this);
                                } else if (mTribe.getTribeType() == YWTribeType.CHATTING_WORK) {
                                    IMNotificationUtils.getInstance().showToast("修改工作群名称成功！", EditTribeInfoActivity.this);
                                }
                                // The caller reads the new name from this extra.
                                intent.putExtra("edit_tribe_name", mTribeName);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onError(int code, String info) {
                                baseDismissProgressDialog();
                                // The error toast's wording depends on the tribe type, with the
                                // service error code passed through for TribeErrorToast to report.
                                if (mTribe.getTribeType() == YWTribeType.CHATTING_GROUP) {
                                    TribeErrorToast.show(EditTribeInfoActivity.this, getResources().getString(R.string.modify_group_name), code);
                                } else if (mTribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
                                    TribeErrorToast.show(EditTribeInfoActivity.this, getResources().getString(R.string.modify_tribe_name), code);
                                } else if (mTribe.getTribeType() == YWTribeType.CHATTING_ENTERPRISE) {
                                    TribeErrorToast.show(EditTribeInfoActivity.this, getResources().getString(R.string.modify_enterprise_tribe_name), code);
                                } else if (mTribe.getTribeType() == YWTribeType.CHATTING_WORK) {
                                    TribeErrorToast.show(EditTribeInfoActivity.this, "修改工作群名称", code);
                                }
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        }, mTribeId, mTribeName, "");
                    }
                }
            }

        });
    }

    private void initTribeChangeListener() {
        mTribeChangeListener = new IYWTribeChangeListener() {

            @Override
            public void onInvite(YWTribe tribe, YWTribeMember member) {
            }

            @Override
            public void onUserJoin(YWTribe tribe, YWTribeMember member) {
            }

            @Override
            public void onUserQuit(YWTribe tribe, YWTribeMember member) {

            }

            @Override
            public void onUserRemoved(YWTribe tribe, YWTribeMember member) {
                // Events arrive for every tribe the service tracks, so only those for the tribe
                // being edited are handled.
                if (tribe.getTribeId() == mTribeId) {
                    // The tribe's name fills the placeholder in the resource string.
                    String content = String.format(getResources().getString(R.string.tribe_been_kickoff), tribe.getTribeName());
                    TribeErrorToast.showKickDialog(EditTribeInfoActivity.this, content);
                }
            }

            @Override
            public void onTribeDestroyed(YWTribe tribe) {
                if (tribe.getTribeId() == mTribeId) {
                    String content = String.format(getResources().getString(R.string.tribe_been_disbanded), tribe.getTribeName());
                    TribeErrorToast.showKickDialog(EditTribeInfoActivity.this, content);
                }
            }

            @Override
            public void onTribeInfoUpdated(YWTribe tribe) {
            }

            @Override
            public void onTribeManagerChanged(YWTribe tribe, YWTribeMember member) {
            }

            @Override
            public void onTribeRoleChanged(YWTribe tribe, YWTribeMember member) {
                // Role 4: the current user is no longer a manager
                if (tribe.getTribeId() == mTribeId
                        && mUserContext.getLongUserId().equals(AccountInfoTools.getPrefix(member.getAppKey()) + member.getUserId())
                        && member.getTribeRole() == 4) {
                    IMNotificationUtils.getInstance().showToast(R.string.tribe_manager_been_canceled, EditTribeInfoActivity.this);
                    // Closes the editor because the user's new role no longer fits this screen.
                    finish();
                }
            }

        };
        // Registered only after the tribe is known to exist; onDestroy removes it again.
        mTribeService.addTribeListener(mTribeChangeListener);
    }

    private void updateView() {
        // The tribe-name mode allows 20 characters; any other operation edits the nickname with a
        // limit of 15.
        if (mTribeOp.equals("edit_tribe_name")) {
            mMaxCount = 20;
            mEditInfo = mTribe.getTribeName();
            mTribeInfo.setText(mTribe.getTribeName());
            // Title wording follows the tribe type; the tribe and enterprise types share the same
            // string.
            if (mTribe.getTribeType() == YWTribeType.CHATTING_GROUP) {
                coTitleBar.setTitle(getString(R.string.edit_group_name));
            } else if (mTribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
                coTitleBar.setTitle(getResources().getString(R.string.edit_tribe_name));
            } else if (mTribe.getTribeType() == YWTribeType.CHATTING_ENTERPRISE) {
                coTitleBar.setTitle(getResources().getString(R.string.edit_tribe_name));
            } else if (mTribe.getTribeType() == YWTribeType.CHATTING_WORK) {
                coTitleBar.setTitle("编辑群名称");
            }

        } else {
            mMaxCount = 15;
            mEditInfo = mMyNick;
            mTribeInfo.setText(mMyNick);
            coTitleBar.setTitle(getString(R.string.edit_tribe_my_ncik));
        }
        // Guards against a null Editable; the cursor is then placed after the last character.
        int length = mTribeInfo.getText() != null ? mTribeInfo.getText().length() : 0;
        mTribeInfo.setSelection(length);
        mCount.setText(String.valueOf(length + "/" + mMaxCount));
        // The length filter is installed after the initial setText and limits further typing to
        // mMaxCount characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(mMaxCount)};
        mTribeInfo.setFilters(filters);
        // Focus and the soft keyboard are requested 500 ms later on the main thread, after
        // onCreate has returned and the view is in place.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                mTribeInfo.setFocusable(true);
                mTribeInfo.setFocusableInTouchMode(true);
                mTribeInfo.requestFocus();
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mTribeInfo, 0);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes any progress dialog still showing when the user leaves mid-request.
        baseDismissProgressDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tribe events from reaching this activity after it is gone; the progress dialog is
        // also dismissed.
        mTribeService.removeTribeListener(mTribeChangeListener);
        baseDismissProgressDialog();
    }
}
