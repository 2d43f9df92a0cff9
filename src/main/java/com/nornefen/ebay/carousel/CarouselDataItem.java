/*
 * Holds one carousel entry: image bytes, a long date value and a document name. Only the image and
 * the name have getters.
 */
package com.nornefen.ebay.carousel;

public class CarouselDataItem {
    public CarouselDataItem(byte[] imgPath, long nDate,
            String szDocName){
        m_szImgPath=imgPath;
        m_nDocDate=nDate;
        m_szDocName=szDocName;
    }
    public byte[] getImgPath() {
        return m_szImgPath;
    }
    public String getDocText() {
        return m_szDocName;
    }
    long m_nDocDate;
    byte[] m_szImgPath;
    String m_szDocName;
}
