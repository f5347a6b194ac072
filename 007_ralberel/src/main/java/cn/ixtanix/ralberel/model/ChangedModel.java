package cn.ixtanix.ralberel.model;

import java.util.List;

/**
 * Reply to common/fetch_exchange_point: the points where a voucher is exchanged for a paper
 * ticket. Latitude and longitude come as decimal strings.
 */
public class ChangedModel extends BaseModel {
    List<EntyData> data;

    public List<EntyData> getData() {
        return data;
    }

    public void setData(List<EntyData> data) {
        this.data = data;
    }

    public static class EntyData {
        String name;
        String adress;
        String latitude;
        String longitude;
        String opening_time;
        String ending_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getOpening_time() {
            return opening_time;
        }

        public void setOpening_time(String opening_time) {
            this.opening_time = opening_time;
        }

        public String getEnding_time() {
            return ending_time;
        }

        public void setEnding_time(String ending_time) {
            this.ending_time = ending_time;
        }
    }
}
