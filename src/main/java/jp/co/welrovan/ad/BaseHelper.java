/*
 * Shared constants for movie ad init types, request codes, priorities and load states, plus a
 * lookup that picks a zone id from a flat list by init type and request code.
 */
package jp.co.welrovan.ad;

import java.util.List;

public class BaseHelper {


    /*
     広告の種類
     */
    static public int AD_MOVIE_INIT_DIRECT = 0;
    static public int AD_MOVIE_INIT_ADFURIKUN = 1;
    /*
     広告の請求コード
     */
    static public int AD_MOVIE_REQ_CODE_COMMON = 0;
    /**
     * COMMON and TICKET_PIECE share index 0, so both select the same zone id.
     */
    static public int AD_MOVIE_REQ_CODE_TICKET_PIECE = 0;
    static public int AD_MOVIE_REQ_CODE_SIDESTORY_PIECE = 1;
    static public int AD_MOVIE_REQ_CODE_VAL_MAX = 2;
    /*
    広告の優先順位
     */
    static public int MOVIE_PRIORITY_HIGH = 0;
    static public int MOVIE_PRIORITY_LOW = 1;
    /*
    広告のロード状態.
     */
    static public final int MOVIE_STATE_OK = 0;
    static public final int MOVIE_STATE_NOW_LOADING = 1;
    static public final int MOVIE_STATE_HIGH_PRIORITY_NOW_LOADING = 2;
    static public final int MOVIE_STATE_LOW_PRIORITY_NOW_LOADING = 3;
    static public final int MOVIE_STATE_ERROR = -1;

    // 広告のリクエストコード.
    public int mMovieAdReqCode;

    public BaseHelper(){

        mMovieAdReqCode = AD_MOVIE_REQ_CODE_TICKET_PIECE;
    }

    /*
    * リクエストコードで指定された広告を取得する.
    *
    * @param zoneIdArray アドの一覧
    * @param requestCodeIndex リクエストタイプ
    * @param movieAdInitType 初期化タイプ
    * **/
    static public String getZoneIdByReqCode(List<String> zoneIdArray,int requestCodeIndex,int movieAdInitType){
        String id = "";
        if(zoneIdArray != null && !zoneIdArray.isEmpty()){
            // The list is read as rows of AD_MOVIE_REQ_CODE_VAL_MAX (2) ids per init type, so init
            // type 1 with request code 1 gives 1*2+1 = 3, the fourth entry. A null or empty list
            // returns "" without indexing, and an index past the end throws
            // IndexOutOfBoundsException.
            int id_idx = (movieAdInitType * AD_MOVIE_REQ_CODE_VAL_MAX) + requestCodeIndex;
            id = zoneIdArray.get(id_idx);
        }
        return id;
    }

}
