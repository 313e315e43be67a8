package com.raldatra.muc;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;

/**
 * Points the Firebase replacement at a JSON tree written for one test, and back at the sample data
 * after it.
 */
public class RemoteData extends ExternalResource {

    private static final String URL = "firebase.database.url";
    private final String sampleData = System.getProperty(URL);

    public void use(String json) throws Exception {
        File data = File.createTempFile("remote", ".json");
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        System.setProperty(URL, data.toURI().toString());
    }

    @Override
    protected void after() {
        System.setProperty(URL, sampleData);
    }
}
