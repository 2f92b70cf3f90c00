/*
 * Stores a user's own model photo and the points marked on it: shoulder, waist and buttock point
 * pairs, head image and centre, two hair outlines, eye midpoint and distance, and skin tone
 * values. isUsed takes UNUSED (0) or USED (1), and controlid records whether the points were
 * adjusted. The full constructor copies every value and passes _id to BaseBean; the empty one
 * leaves all fields at their defaults.
 */
package com.jalbelia.cloakroom.bean;

public class UserModelBean extends BaseBean {
    /**
     * 未使用
     */
    public static final int UNUSED = 0;
    /**
     * 使用中
     */
    public static final int USED = 1;
    private static final long serialVersionUID = -9200858282246193292L;

    /**
     * 是否使用中
     */
    public int isUsed;

    /**
     * 上次使用时间
     */
    public String usedTime;

    /**
     * 图片Path
     */
    public String imagePath;

    /**
     * 模特id
     */
    public int modelId;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 肩膀点1坐标x
     */
    public double sholderStartX;

    /**
     * 肩膀点1坐标y
     */
    public double sholderStartY;

    /**
     * 肩膀点2坐标x
     */
    public double sholderEndX;

    /**
     * 肩膀点2坐标y
     */
    public double sholderEndY;

    /**
     * 腰部点1坐标x
     */
    public double waistStartX;

    /**
     * 腰部点1坐标y
     */
    public double waistStartY;

    /**
     * 腰部点2坐标x
     */
    public double waistEndX;

    /**
     * 腰部点2坐标y
     */
    public double waistEndY;

    /**
     * 臀部点1坐标x
     */
    public double buttockStartX;

    /**
     * 臀部点1坐标y
     */
    public double buttockStartY;

    /**
     * 臀部点2坐标x
     */
    public double buttockEndX;

    /**
     * 臀部点2坐标y
     */
    public double buttockEndY;
    
    /**
     * 是否调整过坐标
     */
    public int controlid;//1表示调整过坐标, 0表示未调整过坐标
    
    
    /**
     * 头部path
     */
    public String headPath;

    /**
     * 头部中心x
     */
    public double headX;

    /**
     * 头部中心y
     */
    public double headY;
    
    /**
     * 大面积头发（人脸检测后）
     */
    public String detailHeadPoints;
    
    /**
     * 微小面积头发（自动绘制）
     */
    public String probablyHeadPoints;
    
    /**
     * 双眼中心x
     */
    public double eyeMidX;
    
    /**
     * 双眼中点y
     */
    public double eyeMidY;
    
    /**
     * 双眼距离
     */
    public double eyeDistance;
    
    /**
     * 模特皮肤色调
     */
    public int skinHum;
    
    /**
     * 模特皮肤亮度
     */
    public int skinLight;
    
    
    /**
     * 模特皮肤饱和度
     */
    public int skinSituration;

    /**
     * The skin values arrive in the order hue, saturation, lightness, which differs from the field
     * order hue, lightness, saturation. Each value is assigned by name, so callers must pass
     * saturation before lightness.
     */
    public UserModelBean(int _id, int isUsed, String usedTime,
            String imagePath, int modelId, String userId,
            double sholderStartX, double sholderStartY, double sholderEndX,
            double sholderEndY, double waistStartX, double waistStartY,
            double waistEndX, double waistEndY, double buttockStartX,
            double buttockStartY, double buttockEndX, double buttockEndY, int controlid,
            String headPath, double headX, double headY,String detailHeadPoints,String probablyHeadPoints,double eyeMidX,double eyeMidY,double eyeDistance,
            int skinHum, int skinSituration, int skinLight) {
        // _id goes to BaseBean; modelId is a separate field that refers to a model rather than
        // identifying this record.
        super(_id);
        this.isUsed = isUsed;
        this.usedTime = usedTime;
        this.imagePath = imagePath;
        this.modelId = modelId;
        // userId is a String here, while BabyBean.userId is a long, so moving a value between them
        // needs a conversion.
        this.userId = userId;
        this.sholderStartX = sholderStartX;
        this.sholderStartY = sholderStartY;
        this.sholderEndX = sholderEndX;
        this.sholderEndY = sholderEndY;
        this.waistStartX = waistStartX;
        this.waistStartY = waistStartY;
        this.waistEndX = waistEndX;
        this.waistEndY = waistEndY;
        this.buttockStartX = buttockStartX;
        this.buttockStartY = buttockStartY;
        this.buttockEndX = buttockEndX;
        this.buttockEndY = buttockEndY;
        this.controlid = controlid;
        
        this.headPath = headPath;
        // headX and headY are doubles here but floats in ModelBean, so copying them into ModelBean
        // narrows them.
        this.headX = headX;
        this.headY = headY;
        // The two hair outlines are kept as strings exactly as passed; nothing here parses them.
        this.detailHeadPoints = detailHeadPoints;
        this.probablyHeadPoints = probablyHeadPoints;
        this.eyeMidX = eyeMidX;
        this.eyeMidY = eyeMidY;
        this.eyeDistance = eyeDistance;
        
        //皮肤属性
        this.skinHum = skinHum;
        this.skinLight = skinLight;
        this.skinSituration = skinSituration;
    }

    public UserModelBean() {
        super();
    }

}
