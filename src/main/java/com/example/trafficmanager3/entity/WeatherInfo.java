/*
 * Plain holder of one weather record as seven strings, stored by WeatherInfoDao in the
 * WEATHER_INFO table. Temperatures and air quality are kept as text, so nothing here compares them
 * as numbers or checks their range.
 */
package com.example.trafficmanager3.entity;

public class WeatherInfo {
    private String lowestTemp;
    private String maxTemp;
    private String suggest;
    private String airQuality;
    private String todayRule;
    private String tomorrowRule;
    private String weather;

    /**
     * WeatherInfoDao.readEntity calls this constructor with columns 0 to 6 in this exact parameter
     * order. Reordering the parameters would silently put column values into the wrong fields.
     */
    public WeatherInfo(String lowestTemp, String maxTemp, String suggest, String airQuality, String todayRule, String tomorrowRule, String weather) {
        this.lowestTemp = lowestTemp;
        this.maxTemp = maxTemp;
        this.suggest = suggest;
        this.airQuality = airQuality;
        this.todayRule = todayRule;
        this.tomorrowRule = tomorrowRule;
        this.weather = weather;
    }

    /**
     * Leaves every field null; the DAO then stores each null field as a NULL column.
     */
    public WeatherInfo() {
    }

    public String getLowestTemp() {
        return lowestTemp;
    }

    public void setLowestTemp(String lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getTodayRule() {
        return todayRule;
    }

    public void setTodayRule(String todayRule) {
        this.todayRule = todayRule;
    }

    public String getTomorrowRule() {
        return tomorrowRule;
    }

    public void setTomorrowRule(String tomorrowRule) {
        this.tomorrowRule = tomorrowRule;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
