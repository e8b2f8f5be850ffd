/*
 * Shows a three-column grid of welfare products for one type id, fetched with a single
 * token-carrying GET when the layout is set up. newInstance puts the type id and a position into
 * the arguments, and onCreate reads them back. initLayout then creates the loading dialog and
 * starts the request. The response callback builds the adapter and attaches it to the
 * RecyclerView, after which getProd can read the chosen product from that adapter.
 */
package com.pritania.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.ChoiceRewardWelfareAdapter;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.entity.WelfareProductBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class WelfareChoiceFragment extends BaseFragment {
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.rv_choice_skin)
    RecyclerView mRvSkin;
    private ChoiceRewardWelfareAdapter choiceWelfarePictureAdapter;

    private String mTypeId;
    private int position;
    private LoadingDialog mLoadingDialog;

    public WelfareChoiceFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are the only way mTypeId and position reach the fragment. Instances must come
     * from here or carry a Bundle with both keys, because onCreate reads getArguments() without a
     * null check.
     */
    public static WelfareChoiceFragment newInstance(String id, int position) {
        WelfareChoiceFragment fragment = new WelfareChoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, id);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored id becomes the "id" query parameter of the list request.
        mTypeId = getArguments().getString(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_skin;
    }

    @Override
    protected void initLayout() {
        mLoadingDialog = new LoadingDialog(getContext());
        queryWelfareList();
    }

    /**
     * Asks for page 1 with pageSize 10. The callback runs later, when the fragment's views may
     * already be gone, so it checks the dialog and mRvSkin for null before using them.
     */
    private void queryWelfareList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mTypeId);
        params.put("page", String.valueOf(1));
        params.put("pageSize", "10");
        try {
            MyHttpUtil.getWithToken(HttpAPI.URL_GET_INTEGRAL_ACTIVITIES, params)
                    .execute(new ClassCallBack<Result<WelfareProductBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Both callbacks cancel the dialog first, so it closes whether the
                            // request succeeds or fails.
                            if (mLoadingDialog != null) {
                                mLoadingDialog.cancel();
                            }
                            // A failed request only shows the exception message; no retry is made
                            // and the grid stays empty.
                            ToastUtil.show(e.getMessage());
                        }

                        @Override
                        public void onResponse(Result<WelfareProductBean> result, int id)
                        {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.cancel();
                            }
                            // Only resultCode 1 with a body builds the grid; any other code leaves
                            // the list unchanged without a message.
                            if (result != null && result.getResultCode() == 1) {
                                if (result.getResultBody() != null) {
                                    // Trims a full page by one item, at index 9. Ten returned
                                    // items become nine, which fill the three-column grid as three
                                    // full rows; shorter lists are kept whole.
                                    if (result.getResultBody().getList().size() >= 10) {
                                        result.getResultBody().getList().remove(9);
                                    }
                                    choiceWelfarePictureAdapter = new ChoiceRewardWelfareAdapter(getContext(), result.getResultBody().getList());
                                    if (mRvSkin != null) {
                                        mRvSkin.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        mRvSkin.setAdapter(choiceWelfarePictureAdapter);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or starting the call; failures
            // reported by the HTTP library arrive through onError instead.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Works only after a successful response has created the adapter; until then
     * choiceWelfarePictureAdapter is null.
     */
    public Product getProd() {
        return choiceWelfarePictureAdapter.getProd();
    }
}
