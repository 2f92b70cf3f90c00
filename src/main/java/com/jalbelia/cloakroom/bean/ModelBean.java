/*
 * Describes a body model: picture and head paths, clothing offsets, size codes, body measurements
 * and their ratios. Its constructors fill different subsets: one takes head position, one takes
 * measurements, and one takes only offsets and size codes. The defaultHead accessors are mapped
 * for fastjson to the JSON key "head". equals decides by picture and headPath together.
 */
package com.jalbelia.cloakroom.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalbelia.cloakroom.utils.TextUtil;

public class ModelBean extends BaseBean {
    /**
     * Body type codes cover five sizes, while the CLOTHES_TYPE_ codes below add xxl, xxxl, xxs and
     * xxxs, matching the nine size slots of BabyBean.
     */
    public static final String BODY_TYPE_S = "s";
    public static final String BODY_TYPE_M = "m";
    public static final String BODY_TYPE_L = "l";
    public static final String BODY_TYPE_XL = "xl";
    public static final String BODY_TYPE_XS = "xs";
    private static final long serialVersionUID = -6967087383014141696L;
    public String picture;
    public double clothes_top_distance;
    public double pant_top_distance;
    public String bodyType;
    public String defaultHead;
    public String clothesType;
    public double sholder;
    public double waist;
    public double buttock;
    /**
     * Like sholder, waist and buttock, the three ratios are set only by the measurement
     * constructor; nothing here derives them from the measurements.
     */
    public double wbRate;
    public double wsRate;
    public double bsRate;
    public String inlayClothesType;
    public String headPath;
    public float headX;//头部中心距离屏幕左边的px值
    public float headY;//头部中心距离屏幕顶部的px值
    
    
    public static final String CLOTHES_TYPE_S = "s"; 
    public static final String CLOTHES_TYPE_M = "m"; 
    public static final String CLOTHES_TYPE_L = "l"; 
    public static final String CLOTHES_TYPE_XL = "xl"; 
    public static final String CLOTHES_TYPE_XS = "xs"; 
    public static final String CLOTHES_TYPE_XXL = "xxl"; 
    public static final String CLOTHES_TYPE_XXXL = "xxxl"; 
    public static final String CLOTHES_TYPE_XXS = "xxs";
    public static final String CLOTHES_TYPE_XXXS = "xxxs";
    
    /**
     * Builds a model with head image and head centre; sholder, waist, buttock and the ratios stay
     * 0.
     */
    public ModelBean(int id, String picture, double clothes_top_distance,
            double pant_top_distance, String bodyType,
            String clothesType, String inlayClothesType, String defaultHead,
            String headPath, float headX, float headY) {
        // Stores id as the inherited _id through BaseBean(int).
        super(id);
        this.picture = picture;
        this.clothes_top_distance = clothes_top_distance;
        this.pant_top_distance = pant_top_distance;
        this.bodyType = bodyType;
        this.clothesType = clothesType;
        this.inlayClothesType = inlayClothesType;
        this.headPath = headPath;
        this.headX = headX;
        this.headY = headY;
        this.defaultHead = defaultHead;
    }
    
    
    /**
     * Sets only offsets and size codes. Since it relies on the implicit no-argument super
     * constructor, _id stays 0, and picture, head data and measurements stay unset.
     */
    public ModelBean(double clothes_top_distance,
    		double pant_top_distance, String bodyType , 
    		String clothesType, String inlayClothesType){
    	this.clothes_top_distance = clothes_top_distance;
    	this.pant_top_distance = pant_top_distance;
    	this.bodyType = bodyType;
    	this.clothesType = clothesType;
    	this.inlayClothesType = inlayClothesType;
    }

    /**
     * headPath, headX and headY are left unset.
     */
    public ModelBean(int _id, String picture, double clothes_top_distance,
            double pant_top_distance, String bodyType,
            String clothesType, String inlayClothesType, String defaultHead, double sholder,
            double waist, double buttock, double wbRate, double wsRate,
            double bsRate) {
        super(_id);
        this.picture = picture;
        this.clothes_top_distance = clothes_top_distance;
        this.pant_top_distance = pant_top_distance;
        this.bodyType = bodyType;
        this.defaultHead = defaultHead;
        this.sholder = sholder;
        this.waist = waist;
        this.buttock = buttock;
        this.wbRate = wbRate;
        this.wsRate = wsRate;
        this.bsRate = bsRate;
        
        this.clothesType = clothesType;
        this.inlayClothesType = inlayClothesType;
    }
    
    public ModelBean() {
        super();
    }

    /**
     * fastjson reads and writes this property under the key "head" instead of "defaultHead", so
     * the getter and setter carry the same name.
     */
    @JSONField(name ="head")
    public void setDefaultHead(String defaultHead) {
        this.defaultHead = defaultHead;
    }
    
    @JSONField(name ="head")
    public String getDefaultHead() {
        return defaultHead;
    }
    
    /**
     * Two models are equal in only two cases. In the first, picture and headPath are empty (by
     * TextUtil.isEmpty) on both sides. In the second, all four values are non-empty and both pairs
     * match as strings. Any mix returns false, as does a null argument. For example, picture "a"
     * with headPath "h" equals another "a", "h", but not "a" with an empty headPath. Offsets,
     * measurements and size codes are ignored.
     */
    @Override
    public boolean equals(Object o) {
        ModelBean compare = (ModelBean)o;
        if (!TextUtil.isEmpty(picture) || compare == null || !TextUtil.isEmpty(compare.picture) || !TextUtil.isEmpty(headPath) || compare == null || !TextUtil.isEmpty(compare.headPath)){
            if (!TextUtil.isEmpty(picture) && compare != null && !TextUtil.isEmpty(compare.picture) && !TextUtil.isEmpty(headPath) && compare != null && !TextUtil.isEmpty(compare.headPath)){
                if (picture.equals(compare.picture) && headPath.equals(compare.headPath)){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else{
            return true;
        }
    }
}
