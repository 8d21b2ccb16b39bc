package com.cf.common.time;

import java.util.Date;

/**
 * 日付操作のユーティリティ<br>
 */
public class DateUtils{

    /**
     * 日付aと日付bの差分(秒)を求める。
     * 
     * @param a 基準日付
     * @param b 比較日付
     * @return 差分（秒）
     */
    public static long secondsBetween(Date a, Date b){
        // システム時間は環境依存とし、タイムゾーンは考慮しない
        // ただし差分(秒)なのでタイムゾーン差が発生しても無視できる
        long aTime = a.getTime();
        long bTime = b.getTime();
        return (aTime - bTime) / 1000L;
    }

}
