/*
 * Binds the ranking screen's views to fields of a RankingActivity and routes taps on ten of them
 * to that activity's onViewClicked, using ButterKnife's Unbinder contract. The constructor looks
 * up each id under a root view, casts it to the field's type and assigns it to the target. For
 * each tappable view it also keeps its own reference and attaches a debouncing listener. unbind
 * reverses all of this once: it nulls the activity's fields, detaches every listener and drops the
 * kept references. A second call throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;
import com.pritania.widget.barrage.BarrageView;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Set by the constructor and cleared by unbind. Its being null is how
   * unbind detects that bindings were already cleared.
   */
  private RankingActivity target;

  /**
   * This and the nine fields after it keep each view that got a click listener. unbind needs them
   * to detach those listeners, because the activity's own fields are nulled first and one of these
   * views has no activity field at all.
   */
  private View tvOnclickHelpView;

  private View clRankRushView;

  private View helpListEntranceView;

  private View svgaPuzzlePieceView;

  private View goodsOrderEditEntranceView;

  private View rankRushLayoutView;

  private View svgaPrizeView;

  private View ivPrizeGotView;

  private View svgaGoDrawView;

  /**
   * Unlike the other nine kept views, this one is never copied into an activity field, so this
   * reference is the only handle unbind has on it.
   */
  private View llRankingHelpView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window are found. The
   * content view must already be set, or the required lookups below throw.
   */
  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. Every lookup is "required":
   * ButterKnife throws an IllegalStateException naming the quoted field when an id is absent or
   * has the wrong type.
   */
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted text only feeds
    // the error message if either step fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'titleRight'", TextView.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_good_name, "field 'mExchangeName'", TextView.class);
    target.tvMyNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyNum'", TextView.class);
    target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyIcon'", ImageView.class);
    target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_count, "field 'tvMyCount'", TextView.class);
    target.mFirstIcon = Utils.findRequiredViewAsType(source, R.id.iv_first_white, "field 'mFirstIcon'", ImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.tvFirstCount = Utils.findRequiredViewAsType(source, R.id.tv_first_count, "field 'tvFirstCount'", TextView.class);
    target.mSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_second_white, "field 'mSecondIcon'", ImageView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvSecondName'", TextView.class);
    target.tvSecondCount = Utils.findRequiredViewAsType(source, R.id.tv_second_count, "field 'tvSecondCount'", TextView.class);
    target.mThirdIcon = Utils.findRequiredViewAsType(source, R.id.iv_third_white, "field 'mThirdIcon'", ImageView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvThirdName'", TextView.class);
    target.tvThirdCount = Utils.findRequiredViewAsType(source, R.id.tv_third_count, "field 'tvThirdCount'", TextView.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.tvRankTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_alert_time, "field 'tvRankTime'", TextView.class);
    target.rlBottomRush = Utils.findRequiredViewAsType(source, R.id.rl_bottom_rush, "field 'rlBottomRush'", RelativeLayout.class);
    target.tvRankTakeCount = Utils.findRequiredViewAsType(source, R.id.tv_ranking_take_count, "field 'tvRankTakeCount'", TextView.class);
    target.ivRushImage = Utils.findRequiredViewAsType(source, R.id.ar_rush_image, "field 'ivRushImage'", ImageView.class);
    target.tvOnclickRush = Utils.findRequiredViewAsType(source, R.id.tv_onclick_rush, "field 'tvOnclickRush'", TextView.class);
    // When a view needs both a field and a listener, it is looked up once and then cast. The
    // field, the kept reference and the listener host are therefore the same View instance.
    view = Utils.findRequiredView(source, R.id.tv_onclick_help, "field 'tvOnclickHelp' and method 'onViewClicked'");
    target.tvOnclickHelp = Utils.castView(view, R.id.tv_onclick_help, "field 'tvOnclickHelp'", TextView.class);
    tvOnclickHelpView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across its instances. A tap
    // on any of these views briefly ignores further taps on all of them until the flag is reset on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every tappable view calls the same method with itself as the argument, so the activity
        // has to branch on the clicked view to tell the ten sources apart.
        target.onViewClicked(clickedView);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sc_rank_body, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_rank_rush, "field 'clRankRush' and method 'onViewClicked'");
    target.clRankRush = Utils.castView(view, R.id.cl_rank_rush, "field 'clRankRush'", ConstraintLayout.class);
    clRankRushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_help_list_entrance, "field 'helpListEntrance' and method 'onViewClicked'");
    target.helpListEntrance = Utils.castView(view, R.id.ar_help_list_entrance, "field 'helpListEntrance'", RelativeLayout.class);
    helpListEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece' and method 'onViewClicked'");
    target.svgaPuzzlePiece = Utils.castView(view, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
    svgaPuzzlePieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
    // This entry is stored as a plain View with no cast, so its layout element may be of any View
    // type.
    view = Utils.findRequiredView(source, R.id.tv_exchange_good_name_edit, "field 'goodsOrderEditEntrance' and method 'onViewClicked'");
    target.goodsOrderEditEntrance = view;
    goodsOrderEditEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The scroll container and the three online tags are also plain Views. They are bound only for
    // access and get no listener.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView_main, "field 'scrollView'");
    target.firstOnlineTag = Utils.findRequiredView(source, R.id.ar_first_online_tag, "field 'firstOnlineTag'");
    target.secondOnlineTag = Utils.findRequiredView(source, R.id.ar_second_online_tag, "field 'secondOnlineTag'");
    target.thirdOnlineTag = Utils.findRequiredView(source, R.id.ar_third_online_tag, "field 'thirdOnlineTag'");
    view = Utils.findRequiredView(source, R.id.cl_my_rank_rush, "field 'rankRushLayout' and method 'onViewClicked'");
    target.rankRushLayout = Utils.castView(view, R.id.cl_my_rank_rush, "field 'rankRushLayout'", ConstraintLayout.class);
    rankRushLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_prize, "field 'svgaPrize' and method 'onViewClicked'");
    target.svgaPrize = Utils.castView(view, R.id.svga_prize, "field 'svgaPrize'", SVGAImageView.class);
    svgaPrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPrizeNum = Utils.findRequiredViewAsType(source, R.id.tv_prize_num, "field 'tvPrizeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_prize_got, "field 'ivPrizeGot' and method 'onViewClicked'");
    target.ivPrizeGot = Utils.castView(view, R.id.iv_prize_got, "field 'ivPrizeGot'", ImageView.class);
    ivPrizeGotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_go_draw, "field 'svgaGoDraw' and method 'onViewClicked'");
    target.svgaGoDraw = Utils.castView(view, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    svgaGoDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBarrage = Utils.findRequiredViewAsType(source, R.id.barrage_ranking, "field 'mBarrage'", BarrageView.class);
    // Only a click handler is wanted here. The view is found but not cast or assigned to the
    // activity, so a missing id still throws and its message mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_ranking_help, "method 'onViewClicked'");
    llRankingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before any other work. A repeated
    // unbind therefore fails at the null check instead of touching views twice.
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled, so after unbind the activity holds no
    // reference to the old view hierarchy. Fields bound for a listener only are not touched here.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.titleRight = null;
    target.mExchangeName = null;
    target.tvMyNum = null;
    target.ivMyIcon = null;
    target.tvMyCount = null;
    target.mFirstIcon = null;
    target.tvFirstName = null;
    target.tvFirstCount = null;
    target.mSecondIcon = null;
    target.tvSecondName = null;
    target.tvSecondCount = null;
    target.mThirdIcon = null;
    target.tvThirdName = null;
    target.tvThirdCount = null;
    target.rvRanking = null;
    target.tvRankTime = null;
    target.rlBottomRush = null;
    target.tvRankTakeCount = null;
    target.ivRushImage = null;
    target.tvOnclickRush = null;
    target.tvOnclickHelp = null;
    target.mRefreshLayout = null;
    target.clRankRush = null;
    target.helpListEntrance = null;
    target.svgaPuzzlePiece = null;
    target.tvDrawFragment = null;
    target.goodsOrderEditEntrance = null;
    target.scrollView = null;
    target.firstOnlineTag = null;
    target.secondOnlineTag = null;
    target.thirdOnlineTag = null;
    target.rankRushLayout = null;
    target.svgaPrize = null;
    target.tvPrizeNum = null;
    target.ivPrizeGot = null;
    target.svgaGoDraw = null;
    target.mBarrage = null;

    // Each listener captured the activity, so a view that outlived it would keep it reachable.
    // Setting null breaks that link, and nulling the kept reference drops the view itself.
    tvOnclickHelpView.setOnClickListener(null);
    tvOnclickHelpView = null;
    clRankRushView.setOnClickListener(null);
    clRankRushView = null;
    helpListEntranceView.setOnClickListener(null);
    helpListEntranceView = null;
    svgaPuzzlePieceView.setOnClickListener(null);
    svgaPuzzlePieceView = null;
    goodsOrderEditEntranceView.setOnClickListener(null);
    goodsOrderEditEntranceView = null;
    rankRushLayoutView.setOnClickListener(null);
    rankRushLayoutView = null;
    svgaPrizeView.setOnClickListener(null);
    svgaPrizeView = null;
    ivPrizeGotView.setOnClickListener(null);
    ivPrizeGotView = null;
    svgaGoDrawView.setOnClickListener(null);
    svgaGoDrawView = null;
    // This is the last listener removed. A failure earlier in this sequence would leave the
    // remaining listeners attached, since nothing here catches exceptions.
    llRankingHelpView.setOnClickListener(null);
    llRankingHelpView = null;
  }
}
