package cn.ixtanix.trade.newtradeorder.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of mtop.damai.wireless.order.securityid: the buyer's saved attendees (name and id card) that
 * the order page offers as the people who will see the show.
 */
public class OrderSecurityId implements Serializable {
    private List<IdInfosEntity> idInfos;

    public List<IdInfosEntity> getIdInfos() {
        return idInfos;
    }

    public void setIdInfos(List<IdInfosEntity> idInfos) {
        this.idInfos = idInfos;
    }

    /**
     * One attendee: masked id number, its hash, the id type (1 = id card) and its name; valid when
     * the attendee may be used for this order, selected while the page has it chosen.
     */
    public static class IdInfosEntity implements Serializable {
        private boolean valid;
        private boolean selected;
        private String viewPeople;
        private String idCard;
        private String hashIdCard;
        private int idType;
        private String typeName;

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getViewPeople() {
            return viewPeople;
        }

        public void setViewPeople(String viewPeople) {
            this.viewPeople = viewPeople;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getHashIdCard() {
            return hashIdCard;
        }

        public void setHashIdCard(String hashIdCard) {
            this.hashIdCard = hashIdCard;
        }

        public int getIdType() {
            return idType;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
