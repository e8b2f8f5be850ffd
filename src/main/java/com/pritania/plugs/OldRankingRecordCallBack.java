/*
 * Delivers an OldRecordBean through onOldRankingRecord, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.OldRecordBean;

public interface OldRankingRecordCallBack {
    void onOldRankingRecord(OldRecordBean bean);

    void onError();
}
