package com.cf.common.android;

/**
 * CPIExchangeにおけるロード完了のイベントリスナ
 */
public interface CpiAdListener {
    /**
     * スタート
     */
    public void onStart();

    /**
     * ステータスコードエラーの場合のイベント
     * 
     * @param statusCode
     */
    public void onStatus(int statusCode);

    /**
     * 新しくロードしたキャンペーン情報が見つかった場合のイベントコール
     * 
     * @param info
     */
    public void onLoaded(CpiInfo info);
    
    /**
     * エラー、および新規キャンペーンが見つからない場合のイベントコール
     */
    public void onFailure();
}
