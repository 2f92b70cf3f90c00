/*
 * Stores the brand and style lists from the init reply in the brand and style tables. The
 * InitDataBean arrives from fastjson under the result key; saveToDB then rewrites both tables
 * inside one transaction. Two private builders turn each bean into one ContentValues row.
 */
package com.jalbelia.cloakroom.response;

import android.content.ContentValues;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.bean.BrandBean;
import com.jalbelia.cloakroom.bean.InitDataBean;
import com.jalbelia.cloakroom.bean.StyleBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class InitResponse extends BaseResponse{
    private static final long serialVersionUID = 7274800688329103517L;
    public InitDataBean initData;
  
    @JSONField(name = "result")
    public void setInitData(InitDataBean initData) {
        this.initData = initData;
    }
    
    public InitResponse(){
        debug_data_order = 1;
    }
    
    @Override
    public boolean saveToDB(DBHelper db,BaseRequest request) {
        boolean success = false;
        // Nothing is written, and false is returned, when db is null, initData is missing, or
        // either list is null or empty, so a partial reply leaves both tables as they were.
        if(db != null && (initData != null) 
                && (initData.brands != null && initData.brands.size() > 0)
                && (initData.styles != null && initData.styles.size() > 0)){
            // Deletes and inserts share one transaction. It is marked successful, and true is
            // returned, only if every step before setTransactionSuccessful completes.
            db.beginTransaction();
            try{
                // Both tables go through deleteAll before either insert runs, all within the same
                // transaction as the inserts.
                db.deleteAll("brand");
                db.deleteAll("style");
                db.insert("brand", newBrandContentValuesList(initData.brands, request));
                db.insert("style", newStyleContentValuesList(initData.styles, request));
                db.setTransactionSuccessful();
                success = true;
            }catch(Exception e){
                
            }finally{
                // endTransaction runs on every path once the transaction has begun, including
                // after a swallowed exception, which leaves success false.
                db.endTransaction();
            }
        }
        return success;
    }
    
    /**
     * Builds one ContentValues per brand with keys id, imageUrl and name, which must match the
     * brand table's columns; two brands give two rows.
     */
    private ArrayList<ContentValues> newBrandContentValuesList(List<BrandBean> brands,BaseRequest request){
        ArrayList<ContentValues> contentValueList = new ArrayList<ContentValues>();
        ContentValues contentValues = null;
        for(BrandBean brand : brands){
            contentValues = new ContentValues();
            contentValues.put("id", brand.id);
            contentValues.put("imageUrl", brand.imageUrl);
            contentValues.put("name", brand.name);
            contentValueList.add(contentValues);
        }
        
        return contentValueList;
    }
    
    /**
     * Same as the brand builder but with only id and name, for the style table.
     */
    private ArrayList<ContentValues> newStyleContentValuesList(List<StyleBean> styles,BaseRequest request){
        ArrayList<ContentValues> contentValueList = new ArrayList<ContentValues>();
        ContentValues contentValues = null;
        for(StyleBean style : styles){
            contentValues = new ContentValues();
            contentValues.put("id", style.id);
            contentValues.put("name", style.name);
            contentValueList.add(contentValues);
        }
        
        return contentValueList;
    }
    
    @Override
    public String toString() {
       super.toString();
       mBuilder.append("initData:").append(initData == null ? "" : initData.toString());
       return mBuilder.toString();
    }

}
