/*
 * Response whose getData() returns the SearchAccountBean field as-is.
 */
package cn.ixtanix.search.bean;

public class SearchAccountResponse extends LiveDataResponse {

    public SearchAccountBean data;

    @Override
    public Object getData(){
        return data;
    }
}
