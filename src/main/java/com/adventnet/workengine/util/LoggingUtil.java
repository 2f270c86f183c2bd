package com.adventnet.workengine.util;

import HTTPClient.Codecs;
import HTTPClient.NVPair;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Request body encoding.
 */
public class LoggingUtil {

    /**
     * The multipart/form-data body of the form fields and the in-memory files, fileMap being
     * {field name -> {file name -> content}}; header[0] is set to the Content-Type with its
     * boundary. HTTPClient's Codecs.mpFormDataEncode does the encoding: each content is written
     * (UTF-8) to a temporary file, which is deleted afterwards, and the file's name is mapped back
     * to the given one. The filter is not used (the caller passes null).
     */
    public static byte[] mpFormDataEncodeExtend(NVPair[] fields, HashMap fileMap, NVPair[] header, Object filter) throws Exception {
        File dir = Files.createTempDirectory("mpform").toFile();
        List<NVPair> files = new ArrayList<NVPair>();
        Map<String, String> fileNames = new HashMap<String, String>();
        try {
            if (fileMap != null) {
                for (Iterator fieldIt = fileMap.entrySet().iterator(); fieldIt.hasNext();) {
                    Map.Entry field = (Map.Entry) fieldIt.next();
                    for (Iterator fileIt = ((Map) field.getValue()).entrySet().iterator(); fileIt.hasNext();) {
                        Map.Entry file = (Map.Entry) fileIt.next();
                        String fileName = (String) file.getKey();
                        // The index keeps the names apart; the name's last part keeps its extension,
                        // from which Codecs guesses the part's content type.
                        File temp = new File(dir, files.size() + "_" + new File(fileName).getName());
                        Files.write(temp.toPath(), String.valueOf(file.getValue()).getBytes(StandardCharsets.UTF_8));
                        fileNames.put(temp.getName(), fileName);
                        files.add(new NVPair((String) field.getKey(), temp.getPath()));
                    }
                }
            }
            return Codecs.mpFormDataEncode(fields, files.toArray(new NVPair[0]), header, (name, fieldName) -> fileNames.get(name));
        } finally {
            for (File temp : dir.listFiles()) {
                temp.delete();
            }
            dir.delete();
        }
    }
}
