package app.reader.online;

import java.util.HashMap;

/**
 * Fetches again one chapter image that failed to show (imageReload from the page): the same
 * download and swap as ImageDownloadTask, for a single address.
 */
public class ResourceLoadTask extends ImageDownloadTask {

    public ResourceLoadTask(ChapterPageListener listener, String url, int index) {
        super(listener, single(url), index);
    }

    private static HashMap<String, String> single(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put(url, "");
        return map;
    }
}
