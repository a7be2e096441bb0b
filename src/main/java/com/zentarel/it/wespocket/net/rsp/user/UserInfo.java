/*
 * Serializable user record with identity, contact details, a session token and hub membership;
 * every setter returns this for chaining and every getter returns the stored field unchanged.
 * Lists are kept by reference, and toString reports the nickname alone.
 */
package com.zentarel.it.wespocket.net.rsp.user;

import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubDto;

import java.io.Serializable;
import java.util.List;

/*
  Forms of data returned for login query infomation
 */
public class UserInfo implements Serializable {

    /**
     * A fixed UID keeps previously serialized instances readable after fields are added; changing
     * this value makes them fail to deserialize.
     */
    private static final long serialVersionUID = -8067614114684964805L;


    private Long id;

    private String username;

    private String nickname;

    private String faceUrl;

    private Integer status;

    /**
     * Held as a plain string with the rest of the profile; nothing in this class checks it.
     */
    private String token;

    private Integer gender;

    private String email;

    private String telephone;

    private String remarks;

    /**
     * hubList and hubIdList are set separately and nothing keeps them in step, nor checks that
     * currentHubId appears in either.
     */
    private List<HubDto> hubList;

    private List<Long> hubIdList;

    private Long currentHubId;

    private String alarmIpAddress;

    private String device;

    public UserInfo setAlarmIpAddress(String alarmIpAddress) {
        this.alarmIpAddress = alarmIpAddress;
        return this;
    }

    public UserInfo setCurrentHubId(Long currentHubId) {
        this.currentHubId = currentHubId;
        return this;
    }

    public UserInfo setDevice(String device) {
        this.device = device;
        return this;
    }

    public UserInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public UserInfo setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        return this;
    }

    public UserInfo setGender(Integer gender) {
        this.gender = gender;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getHubIdList; setHubList behaves the same way.
     */
    public UserInfo setHubIdList(List<Long> hubIdList) {
        this.hubIdList = hubIdList;
        return this;
    }

    public UserInfo setHubList(List<HubDto> hubList) {
        this.hubList = hubList;
        return this;
    }

    public UserInfo setId(Long id) {
        this.id = id;
        return this;
    }

    public UserInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UserInfo setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public UserInfo setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public UserInfo setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public UserInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public UserInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public Integer getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<HubDto> getHubList() {
        return hubList;
    }

    public List<Long> getHubIdList() {
        return hubIdList;
    }

    public Long getCurrentHubId() {
        return currentHubId;
    }

    public String getAlarmIpAddress() {
        return alarmIpAddress;
    }

    public String getDevice() {
        return device;
    }

    /**
     * Returns only the nickname, so a view that displays this object through toString shows that
     * name; with a null nickname the method returns null.
     */
    @Override
    public String toString() {
        return nickname;
    }
}
