/*
 * Pairs an int mergeStatus with the AccountMegreMappingDto that holds the per-area counts and
 * statuses.
 */
package cn.ixtanix.login.bean;

import java.io.Serializable;

public class AccountQueryResult implements Serializable {
    /**
     * Null until it is set; getMergeStatus still returns 0 in that state.
     */
    private AccountMegreMappingDto accountMegreMappingDto;
    /**
     * It is a plain int with no range check, so any value the setter receives is kept.
     */
    private int mergeStatus;

    public int getMergeStatus() {
        return this.mergeStatus;
    }

    public void setMergeStatus(int mergeStatus) {
        this.mergeStatus = mergeStatus;
    }

    public AccountMegreMappingDto getAccountMegreMappingDto() {
        return this.accountMegreMappingDto;
    }

    public void setAccountMegreMappingDto(AccountMegreMappingDto accountMegreMappingDto) {
        this.accountMegreMappingDto = accountMegreMappingDto;
    }
}
