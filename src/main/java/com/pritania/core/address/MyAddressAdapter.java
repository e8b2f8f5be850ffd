/*
 * Binds AddressBean rows for MyAddressActivity. The three button ids are registered as child-click
 * views, so taps on them reach the activity's item-child listener instead of the row click.
 */
package com.pritania.core.address;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

/**
 * Address rows with edit / delete / set-default buttons (child clicks handled by the screen).
 */
public class MyAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public MyAddressAdapter() {
        super(R.layout.item_my_address);
        addChildClickViewIds(R.id.tv_item_address_edit, R.id.tv_item_address_delete, R.id.tv_item_address_default);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBean item) {
        // Name and phone share one line, separated by two spaces.
        holder.setText(R.id.tv_item_address_name, item.getName() + "  " + item.getTelephone());
        holder.setText(R.id.tv_item_address_detail, item.getAddress());
        TextView setDefault = holder.getView(R.id.tv_item_address_default);
        // The default state drives three views together: the button text, the button's selected
        // state for any selector drawable, and the tag that is visible only on the default row.
        setDefault.setText(item.isDefault() ? "默认地址" : "设为默认");
        setDefault.setSelected(item.isDefault());
        holder.getView(R.id.tv_item_address_default_tag).setVisibility(item.isDefault() ? View.VISIBLE : View.GONE);
    }
}
