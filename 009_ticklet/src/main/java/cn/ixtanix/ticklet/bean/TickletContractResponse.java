package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * The user's ticket holders (contacts); IdInfosEntity is one holder as the pickers show it.
 */
public class TickletContractResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class IdInfosEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String maskedName;
        private String maskedIdentityNo;
        private int identityType;
        private String identityTypeName;
        private String identityHash;
        private int isUserVerified;
        private boolean selected;

        public String getMaskedName() {
            return maskedName;
        }

        public void setMaskedName(String maskedName) {
            this.maskedName = maskedName;
        }

        public String getMaskedIdentityNo() {
            return maskedIdentityNo;
        }

        public void setMaskedIdentityNo(String maskedIdentityNo) {
            this.maskedIdentityNo = maskedIdentityNo;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public String getIdentityTypeName() {
            return identityTypeName;
        }

        public void setIdentityTypeName(String identityTypeName) {
            this.identityTypeName = identityTypeName;
        }

        public String getIdentityHash() {
            return identityHash;
        }

        public void setIdentityHash(String identityHash) {
            this.identityHash = identityHash;
        }

        public int getIsUserVerified() {
            return isUserVerified;
        }

        public void setIsUserVerified(int isUserVerified) {
            this.isUserVerified = isUserVerified;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
