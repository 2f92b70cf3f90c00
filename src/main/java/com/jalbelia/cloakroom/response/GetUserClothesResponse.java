/*
 * Loads a user's clothes list one page at a time from the local babys table and turns each row
 * into a BabyBean, or receives the same list from JSON under the result key. getByDB builds the
 * query and its bind arguments together, runs it, and passes a non-empty cursor to cursorToBean.
 * cursorToBean reads every column by name and sends each bean through modifyPicPath, which
 * repoints image paths at whichever sdcard still holds the thumbnail. When the request names a
 * baby, an extra unpaged query first finds that row's position, so the page containing it is
 * loaded and currentPageIndex records that page; otherwise the requested page is loaded and
 * currentPageIndex is -1.
 */
package com.jalbelia.cloakroom.response;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.request.GetUserClothesRequest;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.garratia.lib.utils.ArrayUtils;
import com.garratia.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetUserClothesResponse extends BaseResponse{
    private static final long serialVersionUID = -7821945481189188359L;
    /**
     * Page number computed by getByDB when the request names a baby, and -1 when it does not.
     */
    public int currentPageIndex;
    public List<BabyBean> babyBeans;
    
    public GetUserClothesResponse(){
        debug_data_order = 0;
    }
    
    /**
     * fastjson maps the reply's result key onto this setter, so server data and database data both
     * end up in babyBeans.
     */
    @JSONField(name = "result")
    public void setBabyBeans(List<BabyBean> babyBeans) {
        this.babyBeans = babyBeans;
    }
    
    @Override
    public void cursorToBean(Cursor cursor,BaseRequest request) {
        // The do/while reads the first row before checking for more, so the cursor must hold at
        // least one row; getByDB only calls this after checking getCount() > 0.
        cursor.moveToFirst();
        // Each call replaces the list rather than appending, so a response holds only the last
        // page read.
        babyBeans = new ArrayList<BabyBean>();
        do{
            // getColumnIndexOrThrow throws if any named column is missing from the query result,
            // which aborts the whole load.
            BabyBean babyBean = new BabyBean(
                cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("mClothesImageUrl")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("mClothesStartX")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("mClothesStartY")),
                cursor.getString(cursor.getColumnIndexOrThrow("xsClothesImageUrl")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("xsClothesStartX")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("xsClothesStartY")),
                cursor.getString(cursor.getColumnIndexOrThrow("sClothesImageUrl")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("sClothesStartX")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("sClothesStartY")),
                cursor.getString(cursor.getColumnIndexOrThrow("lClothesImageUrl")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("lClothesStartX")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("lClothesStartY")),
                cursor.getString(cursor.getColumnIndexOrThrow("xlClothesImageUrl")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("xlClothesStartX")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("xlClothesStartY")),
                cursor.getString(cursor.getColumnIndexOrThrow("xxlClothesImageUrl")),
                cursor.getString(cursor.getColumnIndexOrThrow("xxxlClothesImageUrl")),
                cursor.getString(cursor.getColumnIndexOrThrow("xxsClothesImageUrl")),
                cursor.getString(cursor.getColumnIndexOrThrow("xxxsClothesImageUrl")),
                cursor.getInt(cursor.getColumnIndexOrThrow("sid")),
                cursor.getInt(cursor.getColumnIndexOrThrow("tid")),
                cursor.getInt(cursor.getColumnIndexOrThrow("bid")),                                                     
                cursor.getString(cursor.getColumnIndexOrThrow("style")),
                cursor.getString(cursor.getColumnIndexOrThrow("topic")),
                cursor.getString(cursor.getColumnIndexOrThrow("brand")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("price")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("discountPrice")),
                cursor.getString(cursor.getColumnIndexOrThrow("startPlanDate")),
                cursor.getString(cursor.getColumnIndexOrThrow("endPlanDate")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("planPrice")),
                cursor.getInt(cursor.getColumnIndexOrThrow("joinNumber")),
                cursor.getString(cursor.getColumnIndexOrThrow("taobaoUrl")),
                cursor.getInt(cursor.getColumnIndexOrThrow("isDiscount")),
                cursor.getString(cursor.getColumnIndexOrThrow("thumbUrl")),
                cursor.getString(cursor.getColumnIndexOrThrow("picUrls")),
                cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                cursor.getString(cursor.getColumnIndexOrThrow("mark")),
                cursor.getString(cursor.getColumnIndexOrThrow("taobaoPid")),
                cursor.getString(cursor.getColumnIndexOrThrow("time")),
                cursor.getInt(cursor.getColumnIndexOrThrow("isBasket")),
                cursor.getInt(cursor.getColumnIndexOrThrow("fromType")),
                cursor.getLong(cursor.getColumnIndexOrThrow("userId"))
            );
            
            // modifyPicPath returns its argument on every path, so each row read here is added.
            BabyBean tmp = modifyPicPath(babyBean);
            if(tmp != null){
                babyBeans.add(tmp);
            }
        }while(cursor.moveToNext());
    }
    
    // If the thumbnail is missing, look for it on the other sdcards and rewrite all image paths to that sdcard.
    private BabyBean modifyPicPath(BabyBean babyBean){
        // Set to the sdcard root found in the missing thumbnail's path; it is the text replaced in
        // every rewritten path.
        String sdcardPath = null;
        String thumbUrl = babyBean.thumbUrl;
        File file = new File(thumbUrl);
        // A thumbnail that exists leaves the bean untouched, so only beans with a missing
        // thumbnail pay for the sdcard scan.
        if (!file.exists()) {
            String newSdcardPath = null;
            File[] sdcardFiles = FileUtils.getAvailableSdcardFiles();
            String tmpStr = FileUtils.getSdcardPathFromPath(thumbUrl);
            // If the thumbnail path does not start with a known sdcard root, the bean is returned
            // unchanged.
            if (tmpStr != null) {
                sdcardPath = tmpStr;
                for (int i = 0; i < sdcardFiles.length; i++) {
                    // The sdcard the path already names is skipped, since the file was just found
                    // missing there.
                    if (!sdcardFiles[i].getAbsolutePath().equals(sdcardPath)) {
                        // String.replace swaps every occurrence of the old root, not only the
                        // leading one; for example, root A in A/x/t.jpg becomes B/x/t.jpg for each
                        // other card B in turn.
                        String newThumbUrl = thumbUrl.replace(sdcardPath, sdcardFiles[i].getAbsolutePath());
                        File tmpFile = new File(newThumbUrl);
                        // The first other sdcard holding the thumbnail wins, and the loop stops
                        // there.
                        if (tmpFile.exists()) {
                            babyBean.thumbUrl = newThumbUrl;
                            newSdcardPath = sdcardFiles[i].getAbsolutePath();
                            break;
                        }
                    }
                }

                // Other paths move only when a new card was found, so a thumbnail missing from
                // every card leaves all paths as they were.
                if (newSdcardPath != null) {
                    // A fresh list is built and assigned in place of the old one, with each
                    // entry's old root swapped for the new one.
                    ArrayList<String> picUrls = new ArrayList<String>();
                    for (int i = 0; i < babyBean.picUrl.size(); i++) {
                        String picUrl = babyBean.picUrl.get(i);
                        picUrl = picUrl.replace(sdcardPath, newSdcardPath);
                        picUrls.add(picUrl);
                    }

                    babyBean.picUrl = picUrls;

                    // Size entries that are null or have an empty imageUrl are skipped rather than
                    // rewritten.
                    if (babyBean.sClothes != null && !TextUtils.isEmpty(babyBean.sClothes.imageUrl)) {
                        babyBean.sClothes.imageUrl = babyBean.sClothes.imageUrl.replace(sdcardPath, newSdcardPath);
                    }
                    
                    if (babyBean.xsClothes != null && !TextUtils.isEmpty(babyBean.xsClothes.imageUrl)) {
                        babyBean.xsClothes.imageUrl = babyBean.xsClothes.imageUrl.replace(sdcardPath, newSdcardPath);
                    }
                    
                    if (babyBean.mClothes != null && !TextUtils.isEmpty(babyBean.mClothes.imageUrl)) {
                        babyBean.mClothes.imageUrl = babyBean.mClothes.imageUrl.replace(sdcardPath, newSdcardPath);
                    }
                    
                    if (babyBean.lClothes != null && !TextUtils.isEmpty(babyBean.lClothes.imageUrl)) {
                        babyBean.lClothes.imageUrl = babyBean.lClothes.imageUrl.replace(sdcardPath, newSdcardPath);
                    }
                    
                    if (babyBean.xlClothes != null && !TextUtils.isEmpty(babyBean.xlClothes.imageUrl)) {
                        babyBean.xlClothes.imageUrl = babyBean.xlClothes.imageUrl.replace(sdcardPath, newSdcardPath);
                    }
                    
                    
                    return babyBean;
                } else {
                    return babyBean;
                }

            } else {
                return babyBean;
            }
        } else {
            return babyBean;
        }
    }
    
    /**
     * Rows with userId -1000 match for every user, alongside the user's own rows; isBasket and
     * userId fill the two placeholders in that order.
     */
    private static final String SQL = "select * from babys where isBasket = ?  and (userId = ?  or userId= -1000)";
    
    @Override
    public boolean getByDB(DBHelper db,BaseRequest request) {
        Cursor cursor = null;
        Cursor totalCursor = null;
        try {
            // A request of any other type throws ClassCastException, which the catch turns into
            // false.
            GetUserClothesRequest clothesRequest = (GetUserClothesRequest) request;
            String sql = SQL;
            // Bind arguments are appended in the same order as the placeholders added to sql:
            // isBasket, userId, then type and fromType filters when present, then offset and
            // count.
            String[] args = new String[] { String.valueOf(clothesRequest.isBasket),
                    String.valueOf(clothesRequest.userId)};
            // TYPE_ALL adds no type filter.
            if (clothesRequest.type != BabyBean.TYPE_ALL) {
                sql += " and  type = ? ";
                args = ArrayUtils.add(args, String.valueOf(clothesRequest.type));
            }

            // Only FROM_TAOBAO and FROM_CAMERA | FROM_INLAY add a filter; any other value matches all
            // rows.
            switch (clothesRequest.fromType) {
            case BabyBean.FROM_TAOBAO:
                sql += " and  fromType = ? ";
                args = ArrayUtils.add(args, String.valueOf(clothesRequest.fromType));
                break;
            // Camera and inlay together match rows of either fromType, never the combined value.
            case BabyBean.FROM_CAMERA | BabyBean.FROM_INLAY:
                sql += " and  (fromType = ?  or fromType = ? )";
                args = ArrayUtils.add(args,
                        String.valueOf(BabyBean.FROM_CAMERA));
                args = ArrayUtils.add(args,
                        String.valueOf(BabyBean.FROM_INLAY));
                break;

            default:
                break;
            }

            // Both the position search and the paged query use this same time-descending order, so
            // a row's position found below matches its place in the pages.
            sql = sql + " order by " + "time" + " desc";

            // Open on the page that contains the requested baby.
            if (clothesRequest.babyId != GetBabysRequest.NO_BABY_ID) {
                // This first query has no limit, so it walks every matching row to find the
                // requested baby's 1-based position.
                totalCursor = db.rawQuery(sql, args);
                // If the baby is not found, or no rows match, totalCount stays 1, which leads to
                // page 1 and offset 0.
                int totalCount = 1;
                int currentIndex = 1;
                if (totalCursor != null && totalCursor.getCount() > 0) {
                    totalCursor.moveToFirst();
                    do {
                        if (totalCursor.getInt(totalCursor
                                .getColumnIndexOrThrow("id")) == clothesRequest.babyId) {
                            totalCount = currentIndex;
                            break;
                        }
                        currentIndex++;
                    } while (totalCursor.moveToNext());
                }

                // Ceiling division of position by page size; for example, position 23 with
                // pageSize 10 gives 23 % 10 = 3, so totalPage = 2 + 1 = 3. A pageSize of 0 throws
                // ArithmeticException, which is caught and returns false.
                int totalPage = totalCount % clothesRequest.pageSize == 0 ? totalCount
                        / clothesRequest.pageSize
                        : (totalCount / clothesRequest.pageSize) + 1;
                currentPageIndex = totalPage;
                // Offset of that page's first row: position 23 with pageSize 10 gives (3 - 1) * 10
                // = 20, so the page covers rows 21 to 30; any position within the first page gives
                // offset 0.
                int index = totalCount > clothesRequest.pageSize ? (totalPage - 1)
                        * clothesRequest.pageSize : 0;
                args = ArrayUtils.add(args, String.valueOf(index));
                args = ArrayUtils.add(args, String.valueOf(clothesRequest.pageSize));
            } else {
                // -1 tells callers that no page was computed and curPage was used as given.
                currentPageIndex = -1;
                // curPage counts from 1: curPage 3 with pageSize 10 skips 20 rows.
                args = ArrayUtils.add(args, String.valueOf((clothesRequest.curPage- 1) * clothesRequest.pageSize));
                args = ArrayUtils.add(args, String.valueOf(clothesRequest.pageSize));
            }

            // SQLite reads limit ?,? as offset then count, matching the last two arguments added
            // above.
            sql += " limit ?,?";

            cursor = db.rawQuery(sql, args);

            // An empty page returns false without touching babyBeans, leaving any earlier list in
            // place.
            if (cursor != null && cursor.getCount() > 0) {
                cursorToBean(cursor, request);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure, from the cast, the page math or a missing column, ends in false with
            // both cursors still closed by the finally block.
            return false;
        } finally {
            // The cursor is closed only after cursorToBean has copied its rows into beans.
            if (cursor != null) {
                cursor.close();
            }

            if (totalCursor != null) {
                totalCursor.close();
            }
        }
    }
       
    @Override
    public String toString() {
        // Its return value is discarded; the text is taken from mBuilder after babyBeans is
        // appended.
        super.toString();
        mBuilder.append("babyBeans:").append(ToolUtils.arrayListToString(babyBeans));
        return mBuilder.toString();
    }
}
