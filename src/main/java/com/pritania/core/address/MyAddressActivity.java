/*
 * Shows the user's addresses and a form for adding or editing one, switching between two layouts
 * on the same screen. initLayout wires the adapter and buttons, then getAddressList loads the
 * list. The add button, the row edit button and a tapped row all go through showForm, which sets
 * mEditId. Every save path goes through saveAddress, which reloads the list on success. The
 * mSelect flag read from the intent decides whether a row tap returns the choice to the caller or
 * opens the row for editing.
 */
package com.pritania.core.address;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.event.ChangeAddressEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The user's addresses: list, add, edit, delete and set default. Opened with select = true (from an
 * exchange form), tapping an address posts ChangeAddressEvent with its id and closes.
 */
public class MyAddressActivity extends BaseActivity {

    /**
     * Intent extra read by initLayout; when it is absent the screen opens in manage mode.
     */
    private static final String KEY_SELECT = "select";

    private boolean mSelect;
    private MyAddressAdapter mAdapter;
    private TextView mTvEmpty;
    private View mListLayout;
    private View mFormLayout;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    private CheckBox mCbDefault;
    private TextView mTvTitle;
    /**
     * Id of the address being edited; 0 while adding a new one.
     */
    private int mEditId;

    public static void start(Context context, boolean select) {
        Intent starter = new Intent(context, MyAddressActivity.class);
        starter.putExtra(KEY_SELECT, select);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so application or service contexts get the flag.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initLayout() {
        // Read before any listener is set, because both the title and the row-tap behaviour depend
        // on it.
        mSelect = getIntent().getBooleanExtra(KEY_SELECT, false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTvTitle = findViewById(R.id.tv_title_name);
        mTvTitle.setText(mSelect ? "选择收货地址" : "我的地址");
        mTvEmpty = findViewById(R.id.tv_address_empty);
        mListLayout = findViewById(R.id.ll_address_list);
        mFormLayout = findViewById(R.id.ll_address_form);
        mEtName = findViewById(R.id.et_address_name);
        mEtPhone = findViewById(R.id.et_address_phone);
        mEtAddress = findViewById(R.id.et_address_detail);
        mCbDefault = findViewById(R.id.cb_address_default);

        RecyclerView recyclerView = findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyAddressAdapter();
        recyclerView.setAdapter(mAdapter);
        // In select mode the chosen id goes out through the event bus and the screen closes;
        // otherwise the tap opens the same edit form as the edit button.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddressBean bean = mAdapter.getItem(position);
            if (mSelect) {
                EventBusHelper.post(new ChangeAddressEvent(bean.getId()));
                finish();
            } else {
                showForm(bean);
            }
        });
        // Child clicks come only from the ids registered in MyAddressAdapter's constructor; the
        // view id tells which button was pressed.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressBean bean = mAdapter.getItem(position);
            int id = view.getId();
            if (id == R.id.tv_item_address_edit) {
                showForm(bean);
            } else if (id == R.id.tv_item_address_delete) {
                // Deletion waits for confirmation; bean is captured here, so the dialog acts on
                // the row that was tapped.
                DialogUtil.showFreeDialog(this, "确定删除该地址吗？", "删除", true, o -> deleteAddress(bean));
            } else if (id == R.id.tv_item_address_default && !bean.isDefault()) {
                // Setting the default resends the row's own fields with isDefault true; tapping
                // the button on a row that is already default sends nothing.
                saveAddress(bean.getId(), bean.getName(), bean.getTelephone(), bean.getAddress(), true);
            }
        });
        findViewById(R.id.tv_address_add).setOnClickListener(v -> showForm(null));
        findViewById(R.id.tv_address_save).setOnClickListener(v -> onSave());
        findViewById(R.id.tv_address_form_cancel).setOnClickListener(v -> showList());
        // The form is hidden before the request returns, and the list stays empty until
        // getAddressList succeeds.
        showList();
        getAddressList();
    }

    private void showList() {
        mFormLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
        // Restores the mode title, because showForm replaced it.
        mTvTitle.setText(mSelect ? "选择收货地址" : "我的地址");
    }

    private void showForm(AddressBean bean) {
        // 0 marks a new address; saveAddress then leaves id out of the request.
        mEditId = bean == null ? 0 : bean.getId();
        mEtName.setText(bean == null ? "" : bean.getName());
        mEtPhone.setText(bean == null ? "" : bean.getTelephone());
        mEtAddress.setText(bean == null ? "" : bean.getAddress());
        // The first address becomes the default unless the user says otherwise.
        mCbDefault.setChecked(bean == null ? mAdapter.getData().isEmpty() : bean.isDefault());
        mListLayout.setVisibility(View.GONE);
        mFormLayout.setVisibility(View.VISIBLE);
        mTvTitle.setText(bean == null ? "新增地址" : "编辑地址");
    }

    private void onSave() {
        // All three fields are trimmed first, so input made only of whitespace counts as empty.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入收货人姓名");
            return;
        }
        // Accepts exactly 11 digits starting with 1: 13800000000 passes, while 1380000000 (10
        // digits) or a number containing +86 or spaces fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        // The trimmed length must be at least 5: four characters are rejected and five pass.
        if (address.length() < 5) {
            ToastUtil.show("请输入详细地址");
            return;
        }
        // For an edit, mEditId carries the id that showForm set; the checkbox state is sent as it
        // stands.
        saveAddress(mEditId, name, phone, address, mCbDefault.isChecked());
    }

    @Override
    public void onBackPressed() {
        // Back from the form returns to the list instead of closing the screen; the toolbar arrow
        // also goes through here.
        if (mFormLayout.getVisibility() == View.VISIBLE) {
            showList();
            return;
        }
        super.onBackPressed();
    }

    private void getAddressList() {
        // When not logged in, an empty id is appended, so the request goes to the bare endpoint.
        String userId = SpUser.checkLogin() ? SpUser.getUserInfo().getUserId() : "";
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_USER_ADDRESS + userId, new HashMap<>())
                .execute(new ClassCallBack<Result<JsonElement>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the current list and the empty hint stay as they
                        // were.
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<JsonElement> response, int id) {
                        // Result code 1 means success everywhere on this screen; any other code
                        // shows the server message if there is one, and otherwise nothing.
                        if (response != null && response.getResultCode() == 1) {
                            List<AddressBean> list = toList(response.getResultBody());
                            mAdapter.setList(list);
                            // The empty hint follows the parsed list, so a success with an
                            // unrecognised body shape also shows the hint.
                            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                });
    }

    /**
     * The body is the list itself or an object holding it under "list".
     */
    private List<AddressBean> toList(JsonElement body) {
        List<AddressBean> list = new ArrayList<>();
        JsonArray array = null;
        // A bare array, or an object whose list field is an array, both work; null, a primitive,
        // or an object without such a field give an empty list.
        if (body != null && body.isJsonArray()) {
            array = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("list")
                && body.getAsJsonObject().get("list").isJsonArray()) {
            array = body.getAsJsonObject().getAsJsonArray("list");
        }
        if (array != null) {
            Gson gson = new Gson();
            for (JsonElement element : array) {
                // Fields map by name, so an element without isDefault leaves it null and
                // isDefault() false.
                list.add(gson.fromJson(element, AddressBean.class));
            }
        }
        return list;
    }

    private void saveAddress(int addressId, String name, String phone, String address, boolean isDefault) {
        HashMap<String, String> params = new HashMap<>();
        // A new address, with id 0, sends no id field at all.
        if (addressId != 0) {
            params.put("id", String.valueOf(addressId));
        }
        params.put("name", name);
        params.put("telephone", phone);
        params.put("address", address);
        // Sent as 1 or 0; AddressBean.isDefault() accepts that form when it comes back in the
        // list.
        params.put("isDefault", isDefault ? "1" : "0");
        MyHttpUtil.postWithToken(HttpAPI.URL_SAVE_ADDRESS, params)
                .execute(new ClassCallBack<Result<JsonElement>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("保存失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<JsonElement> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            ToastUtil.show("保存成功");
                            // Returns to the list and reloads it, so every row's default flag
                            // comes from the fresh server list rather than from local edits.
                            showList();
                            getAddressList();
                        } else {
                            // Falls back to a fixed message when the response is null or carries
                            // no message.
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "保存失败");
                        }
                    }
                });
    }

    private void deleteAddress(AddressBean bean) {
        // The id is appended to the URL path, and the body is empty.
        MyHttpUtil.postWithToken(HttpAPI.URL_DELETE_USER_ADDRESS_BY_ID + bean.getId(), new HashMap<>())
                .execute(new ClassCallBack<Result<JsonElement>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("删除失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<JsonElement> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            ToastUtil.show("已删除");
                            // Reloads from the server rather than removing the row locally; the
                            // list is already showing, so no showList call is needed.
                            getAddressList();
                        } else {
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "删除失败");
                        }
                    }
                });
    }
}
