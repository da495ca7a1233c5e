/*
 * Weather content item holding a location name, a temperature and a text description, read and
 * written through accessors.
 */
package com.zenrezo.core.domain.model;

public class WeatherInfo implements ContentItem {
    public String location;
    public double temperature;
    public String description;

    /**
     * WeatherInfoInteractor fills location, temperature and description through these setters when
     * it rebuilds a cached entry.
     */
    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getTemperature() { return this.temperature;}

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
