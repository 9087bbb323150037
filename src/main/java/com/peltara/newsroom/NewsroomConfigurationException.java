package com.peltara.newsroom;

/** Thrown when the newsroom is set up inconsistently (a scheme registered twice, a bad directory...). */
public class NewsroomConfigurationException extends RuntimeException {
    public NewsroomConfigurationException(String message) {
        super(message);
    }
}
