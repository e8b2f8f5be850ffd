/*
 * Reads and writes per-user progress and daily counters in SPUtils. Stage progress only ever
 * rises. Energy and PK counters live under keys that end with the uid and today's yyyyMMdd date,
 * so each day starts again from the default. Month-card data is stored as JSON alongside daily
 * claim flags. Most methods that fetch the uid themselves return a default or do nothing when
 * SpUser.checkLogin() is false, while the card and active methods read the uid directly.
 */
package com.pritania.cache.user;

import android.text.TextUtils;

import com.pritania.model.bean.UserBean;
import com.pritania.model.bean.UserCard;
import com.pritania.util.DateUtil;
import com.pritania.util.JsonUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 关卡模式的等级和小关
 */
public class UserInfo {

    /**
     * 获取关卡模式的大关等级
     *
     * @return level
     */
    public static int getGameLevel() {
        return (int) SPUtils.get("game_level", 0);
    }

    /**
     * 获取关卡模式的小关
     *
     * @param level
     * @return
     */
    public static int getGameLevelDetail(int level) {
        return (int) SPUtils.get("game_level_detail" + level, 0);
    }

    /**
     * 保存大关等级
     *
     * @param level
     */
    public static void setGameLevel(int level) {
        // Progress only goes up: with 3 stored, setGameLevel(2) and setGameLevel(3) are ignored,
        // and setGameLevel(5) stores 5.
        if (getGameLevel() >= level) {
            return;
        }
        SPUtils.put("game_level", level);
    }

    /**
     * 保存小关等级
     *
     * @param level
     * @param levelDetail
     */
    public static void setGameLevelDetail(int level, int levelDetail) {
        // Each level has its own key, made by appending the level number. The same rule as
        // setGameLevel applies, so a lower detail never overwrites a higher one.
        if (UserInfo.getGameLevelDetail(level) >= levelDetail) {
            return;
        }
        SPUtils.put("game_level_detail" + level, levelDetail);
    }

    /**
     * 清除关卡模式的第一关等级
     */
    public static void clearOneLine() {
        SPUtils.put("game_level", 0);
        // Only the detail for level 0 is reset; details stored for other levels stay as they are.
        SPUtils.put("game_level_detail" + 0, 0);
    }

    /**
     * 获取用户答题模式体力值
     * <p>
     * 每天默认为5
     *
     * @param uid 用户id
     * @return 体力值
     */
    public static int getAnswerEnergy(String uid) {
        // With no key for today, the default 5 is returned, so energy refills to 5 on each new
        // date and separately for each uid.
        return (int) SPUtils.get(StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    /**
     * @param uid
     * @param energy
     */
    public static void addAnswerEnergy(String uid, int energy) {
        // Adds to the current value with no upper bound, so 5 plus 3 stores 8.
        SPUtils.put(StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), energy + getAnswerEnergy(uid));
    }

    /**
     * 更新答题模式体力为最大值
     */
    public static void updateAnswerEnergy(String uid) {
        String key = StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date()));
        int energy = getAnswerEnergy(uid);

        // Overwrites today's value with 5, whatever it was before.
        SPUtils.put(key, 5);

    }

    /**
     * 消耗一个答题模式体力点
     *
     * @param uid
     * @return
     */
    public static int subAnswerEnergy(String uid) {
        String key = StringUtil.append("answer_energy_", uid, DateUtil.format("yyyyMMdd", new Date()));
        int subAnswerEnergy = getAnswerEnergy(uid);
        // Clamps at zero: 1 becomes 0, 0 stays 0, and a negative stored value is written back as
        // 0. The value that is written is also returned.
        if (subAnswerEnergy >= 1) {
            subAnswerEnergy -= 1;
        } else if (subAnswerEnergy < 0) {
            subAnswerEnergy = 0;
        }

        SPUtils.put(key, subAnswerEnergy);

        return subAnswerEnergy;
    }


    /**
     * 获取用户关卡模式体力值
     * <p>
     * 每天默认为5
     *
     * @param uid
     * @return
     */

    public static int getGameEnergy(String uid) {
        // Uses the same per-uid, per-day scheme as answer energy, with its own prefix and a
        // default of 5.
        return (int) SPUtils.get(StringUtil.append("game_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), 5);
    }

    /**
     * 添加关卡模式体力
     *
     * @param uid    用户id
     * @param energy 体力值
     */
    public static void addGameEnergy(String uid, int energy) {
        SPUtils.put(StringUtil.append("game_energy_", uid, DateUtil.format("yyyyMMdd", new Date())), energy + getGameEnergy(uid));
    }

    /**
     * 消耗一次关卡模式的体力
     */
    public static int subGameEnergy(String uid) {

        String key = StringUtil.append("game_energy_", uid, DateUtil.format("yyyyMMdd", new Date()));
        int gameEnergy = getGameEnergy(uid);
        // Clamps the same way as subAnswerEnergy: a stored 2 is written and returned as 1, and a
        // stored 0 is written and returned as 0.
        if (gameEnergy >= 1) {
            gameEnergy -= 1;
        } else if (gameEnergy < 0) {
            gameEnergy = 0;
        }
        SPUtils.put(key, gameEnergy);
        return gameEnergy;
    }

    /**
     * 获取今天已增加体力值的次数
     *
     * @param uid 用户id
     * @return
     */
    public static int getGameEnergyTimes(String uid) {
        // Returns today's count for this uid, which starts at 0 on each new date;
        // addGetGameEnergyTimes raises it by one.
        return (int) SPUtils.get(StringUtil.append("ge_time_", uid, DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    /**
     * 添加一次获取体力的次数
     *
     * @param uid
     */
    public static void addGetGameEnergyTimes(String uid) {
        int getTimes = getGameEnergyTimes(uid);
        SPUtils.put(StringUtil.append("ge_time_", uid, DateUtil.format("yyyyMMdd", new Date())), getTimes + 1);
    }


    /**
     * 获取 PK 次数
     *
     * @return
     */
    public static int getPkTimes() {
        // Reads 0 when logged out. When logged in with no key for today, it reads 1, so each day
        // begins with one PK.
        if (!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 1);
    }

    public static void addPkTimes() {
        if (!SpUser.checkLogin()) return;
        // Stores today's value plus one; the first add of a day stores 2, because the unset value
        // reads 1.
        SPUtils.put(StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), getPkTimes() + 1);
    }


    public static void subPkTimes() {
        if (!SpUser.checkLogin()) return;
        String key = StringUtil.append("pk_times_", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = getPkTimes() - 1;
        // Never stores a value below 0: with 0 stored, 0 - 1 = -1 is written as 0.
        SPUtils.put(key, times >= 0 ? times : 0);
    }


    public static void setUser(UserBean.User user) {
        // Serialized to JSON under the fixed key "user", with no uid suffix.
        SPUtils.put("user", JsonUtil.obj2Json(user));
    }

    public static int getCoin() {
        return SpScore.getScore().intValue();
    }

    public static int getActive() {
        // Not keyed by date: the value persists across days under the uid followed by "_active".
        return (int) SPUtils.get(SpUser.getUserInfo().getUid() + "_active", 0);
    }

    public static void saveActive(int active) {
        SPUtils.put(SpUser.getUserInfo().getUid() + "_active", active);
    }

    public static void setCard(UserCard card) {
        // Stamps the save time so that getCard can reject a card whose stamp lies ahead of the
        // current clock.
        card.setModifyDate(System.currentTimeMillis());
        SPUtils.put(SpUser.getUserInfo().getUid() + "card", JsonUtil.obj2Json(card));
    }

    public static void removeCard() {
        String uid = SpUser.getUserInfo().getUid();
        // Besides the card itself, removes today's card flags and video count. Keys from earlier
        // dates are left untouched, because each key carries today's date.
        SPUtils.remove(uid + "card");
        SPUtils.remove(StringUtil.append("sign_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("share_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_times", uid, DateUtil.format("yyyyMMdd", new Date())));
        SPUtils.remove(StringUtil.append("video_card_reward", uid, DateUtil.format("yyyyMMdd", new Date())));
    }

    public static UserCard getCard() {
        String string = (String) SPUtils.get(SpUser.getUserInfo().getUid() + "card", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        UserCard card = null;
        try {
            // JSON that cannot be parsed is printed and treated as no card.
            card = JsonUtil.json2Bean(string, UserCard.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (card == null) {
            return null;
        }
        // An expired card is deleted together with today's card flags, and getCard reports it as
        // absent.
        if (card.getExpireDate().getTime() < System.currentTimeMillis()) {
            removeCard();
            return null;
        }
        // A save time later than now means the clock now reads earlier than when the card was
        // saved; the card is then dropped in the same way.
        if (card.getModifyDate() > System.currentTimeMillis()) {
            removeCard();
            return null;
        }
        return card;
    }

    /**
     * 用户是否分享月卡
     *
     * @return
     */
    public static boolean isCardShard() {
        if (!SpUser.checkLogin()) return false;
        // Uses the same key that removeCard deletes, so dropping the card also clears today's
        // share flag.
        return (boolean) SPUtils.get(StringUtil.append("share_card", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    public static void shareCard() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("share_card", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    /**
     * 月卡分享奖励
     *
     * @return
     */
    public static boolean isRewardCardShare() {
        if (!SpUser.checkLogin()) return false;
        return (boolean) SPUtils.get(StringUtil.append("share_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    /**
     * 月卡分享奖励
     */
    public static void rewardCardShare() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("share_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    /**
     * 月卡签到奖励
     *
     * @return
     */
    public static boolean isRewardCardSign() {
        if (!SpUser.checkLogin()) return false;
        return (boolean) SPUtils.get(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    /**
     * 月卡签到奖励
     */
    public static void rewardCardSign() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("sign_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }


    /**
     * 是否领取过月卡视频奖励
     *
     * @return
     */
    public static boolean isRewardCardVideo() {
        if (!SpUser.checkLogin()) return false;
        // Uses the same per-uid daily key that removeCard clears.
        return (boolean) SPUtils.get(StringUtil.append("video_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    /**
     * 月卡视频奖励
     */
    public static void rewardCardVideo() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("video_card_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

    public static void addCardVideoTimes() {
        if (!SpUser.checkLogin()) return;
        String key = StringUtil.append("video_card_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        // This increment reads and then writes; with no value today it counts as 0, so the first
        // call stores 1.
        SPUtils.put(key, (int) SPUtils.get(key, 0) + 1);
    }

    public static int getCardVideoTimes() {
        if (!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(StringUtil.append("video_card_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    /**
     * 看视频获取抽奖机会的次数，默认10次
     */
    public static void setDrawWatchVideoCount(int drawWay, int count) {
        if (!SpUser.checkLogin()) return;
        int saveCount = count;
        // Negative counts are stored as 0. The key is separate for each draw way but carries
        // neither uid nor date, so it persists across days and users.
        if (saveCount < 0) {
            saveCount = 0;
        }
        SPUtils.put("DrawWatchVideoCount" + drawWay, saveCount);
    }

    public static int getDrawWatchVideoCount(int drawWay) {
        // Reads 10 both when logged out and when no value is stored.
        if (!SpUser.checkLogin()) return 10;
        return (int) SPUtils.get("DrawWatchVideoCount" + drawWay, 10);
    }


    /**
     * 是否领取过每日签到奖励
     *
     * @return
     */
    public static boolean isRewardMineSignIns() {
        if (!SpUser.checkLogin()) return false;
        // This is a daily flag per uid, so on a new date it reads false again.
        return (boolean) SPUtils.get(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), false);
    }

    /**
     * 每日签到奖励
     */
    public static void rewardMineSignIns() {
        if (!SpUser.checkLogin()) return;
        SPUtils.put(StringUtil.append("sign_in_mine_reward", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), true);
    }

}
