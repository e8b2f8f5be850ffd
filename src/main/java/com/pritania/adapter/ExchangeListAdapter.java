/*
 * Shows the user's current exchange entries with a status icon, a red dot for entries that need
 * attention, a ranking box and a live countdown to each entry's end time. Each bind stops the
 * countdown tagged on the row's countdown view, then starts a new one for the current item. It
 * also adds the new timer to timerSupports, so clearTimers can stop every timer the adapter
 * created. When no floors can be taken, the count box shows the next refresh slot instead, chosen
 * from the device's current hour.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;

public class ExchangeListAdapter extends BaseQuickAdapter<MyExchangeBean.ListDTO, BaseViewHolder> {

    /**
     * Holds every timer that convert creates, in creation order. clearTimers stops them all, and
     * nothing is ever removed from this list.
     */
    private ArrayList<CountDownTimerSupport> timerSupports;


    public ExchangeListAdapter() {
        super(R.layout.item_exchange_list);
        timerSupports = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, MyExchangeBean.ListDTO item) {
        String name = item.getName();
        // Both spellings of the sixty-ticket item are displayed under one shared name from
        // Constant.
        if (TextUtils.equals(name, "60点券") || TextUtils.equals(name, "60福券")) {
            name = Constant.SIXTY_TICKET_NAME;
        }
        holder.setText(R.id.tv_goods_name, name);
        ImageView ivGoodStatus = holder.getView(R.id.iv_goods_status);
        ImageView ivGoodStatusArrow = holder.getView(R.id.iv_goods_status_arrow);
        TextView tvGoodSession = holder.getView(R.id.tv_good_session);
        TextView tvRedPoint = holder.getView(R.id.tv_exchange_list_red_point);

        TextView tvRankingRanking = holder.getView(R.id.tv_ranking_ranking);
        TextView tvCountRanking = holder.getView(R.id.tv_count_ranking);
        TextView tvCountStr = holder.getView(R.id.tv_count_str);
        TextView tvCountDownRanking = holder.getView(R.id.tv_count_down_ranking);
        ConstraintLayout clCountRanking = holder.getView(R.id.cl_count_ranking);

        tvRankingRanking.setText(String.valueOf(item.getRanking()));

        // A positive count is shown bold at 12sp. In setTypeface, style 1 is Typeface.BOLD and
        // style 0 is Typeface.NORMAL.
        if (item.getCanTakeCount() > 0) {
            tvCountStr.setText("可垒楼层:");
            tvCountRanking.setText(String.valueOf(item.getCanTakeCount()));
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tvCountRanking.setTypeface(null, 1);
        } else {
            tvCountStr.setText("下场刷新:");
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tvCountRanking.setTypeface(null, 0);
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR runs from 0 to 11, so adding 12 for PM gives an hour from 0 to 23.
            int amOrPm = calendar.get(Calendar.AM_PM);//得到am/pm的int值，1记作pm，0记作am
            int hour = 0;//获取当前小时
            if (amOrPm == 0) {
                hour = calendar.get(Calendar.HOUR);
            } else {
                hour = calendar.get(Calendar.HOUR) + 12;//将下午换算成以24时制表示形式
            }
            // The refresh slots are 08:00, 16:00 and 00:00 the next day. Example: at 15:30 the
            // hour is 3+12=15, which passes hour<=15 and shows today at 16:00. At 16:05 the hour
            // is 16, which shows the next day at 00:00.
            if (hour <= 7) {
                tvCountRanking.setText("今日08:00");
            } else if (hour <= 15) {
                tvCountRanking.setText("今日16:00");
            } else {
                tvCountRanking.setText("次日00:00");
            }

        }
        // Only in-progress entries (status 1) show the ranking box and the countdown.
        if (item.getStatus() == 1) {
            clCountRanking.setVisibility(View.VISIBLE);
            tvCountDownRanking.setVisibility(View.VISIBLE);
        } else {
            clCountRanking.setVisibility(View.GONE);
            tvCountDownRanking.setVisibility(View.GONE);

        }

        // The tag ties the timer to the view. A recycled row stops the timer it ran for a previous
        // item before a new timer writes to the same TextView.
        Object oldTimer = tvCountDownRanking.getTag(R.id.tv_count_down_ranking);
        if (oldTimer instanceof CountDownTimerSupport) {
            ((CountDownTimerSupport) oldTimer).stop();
        }
        // The duration is the time left until endTime in milliseconds, and the timer ticks every
        // second. The timer is created even when the countdown view is hidden.
        CountDownTimerSupport timerSupport = new CountDownTimerSupport(item.getEndTime() - System.currentTimeMillis(), 1000L);
        tvCountDownRanking.setTag(R.id.tv_count_down_ranking, timerSupport);
        timerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left is 3725 s, which shows as 01:02:05. Hours are not
                // capped at 24.
                tvCountDownRanking.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000 % 3600) / 60, (millisUntilFinished / 1000 % 3600) % 60));
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
        // Kept here so clearTimers can still reach timers whose rows are no longer bound.
        timerSupports.add(timerSupport);
        if (!timerSupport.isStart()) {
            timerSupport.start();
        }

        // Status values outside 1 to 6 change neither the red dot, the status icon nor the arrow,
        // so those views keep what they showed before.
        switch (item.getStatus()) {
            case 1: {//进行中
                if (item.isCanTake()) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                } else {
                    tvRedPoint.setVisibility(View.GONE);
                }
                ivGoodStatus.setBackgroundResource(R.mipmap.ic_goods_status_ing);
                ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_blue);
                break;
            }
            case 2: {//结果待公布
                tvRedPoint.setVisibility(View.GONE);
                ivGoodStatus.setBackgroundResource(R.mipmap.ic_goods_status_result);
                ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_black);
                break;
            }
            case 3: {//待开奖
                // While waiting for the draw, a remaining draw count shows the not-yet-drawn icon
                // with a red dot. Otherwise the entry looks ended.
                if (item.isHasDrawCount()) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                    ivGoodStatus.setBackgroundResource(R.mipmap.list_unlottery);
                    ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_blue);
                } else {
                    ivGoodStatus.setBackgroundResource(R.mipmap.ic_goods_status_end);
                    ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_gray);
                    tvRedPoint.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {//待确认
                tvRedPoint.setVisibility(View.VISIBLE);
                ivGoodStatus.setBackgroundResource(R.mipmap.list_confirm);
                ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_blue);
                break;
            }
            case 5: {//配货中
                tvRedPoint.setVisibility(View.VISIBLE);
                ivGoodStatus.setBackgroundResource(R.mipmap.list_delivering);
                ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_blue);
                break;
            }
            case 6: {//已发货
                tvRedPoint.setVisibility(View.GONE);
                ivGoodStatus.setBackgroundResource(R.mipmap.list_finish);
                ivGoodStatusArrow.setBackgroundResource(R.mipmap.right_arrow_black);
                break;
            }
        }
        tvGoodSession.setText("场次:" + item.getNum());

        ImageView ivContent = holder.getView(R.id.iv_goods_content);
        // pid 1 uses the bundled ticket image instead of a remote one.
        if (item.getPid() == 1) {//60点券
            ivContent.setImageResource(R.mipmap.ticket);
        } else {
            ImageUtils.loadImg(ivContent, item.getImg().trim());
        }
    }

    /**
     * Stops every timer this adapter created. Call it when the list goes away so no countdown
     * keeps updating views.
     */
    public void clearTimers(){
        if (timerSupports.size()>0){
            for (int i = 0;i< timerSupports.size();i++){
                timerSupports.get(i).stop();
            }
        }
    }

}
