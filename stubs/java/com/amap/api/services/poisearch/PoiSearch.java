/*
 * Stand-in for the AMap search SDK's POI search (its online service is out of reach here). It
 * searches the place data file amap/places.tsv (stubs/data, on the class path) for the places whose
 * name holds the keyword, on a worker thread, and reports the first page (20, the SDK's default
 * size) on the main looper with code 1000. The data holds places in Tianjin only.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    private static final int PAGE_SIZE = 20;
    private static final int SUCCESS = 1000, IO_ERROR = 1801;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PoiItem> found = new ArrayList<>();
                int code = SUCCESS;
                try {
                    search(found);
                } catch (IOException e) {
                    code = IO_ERROR;
                }
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(new PoiResult(found), rCode);
                        }
                    }
                });
            }
        }).start();
    }

    /** 每行：名称、纬度、经度、城市编码，以制表符分隔 */
    private void search(ArrayList<PoiItem> found) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("/amap/places.tsv"), StandardCharsets.UTF_8))) {
            int id = 0;
            for (String line; (line = in.readLine()) != null && found.size() < PAGE_SIZE; id++) {
                String[] f = line.split("\t");
                if (f.length == 4 && f[0].contains(query.query)) {
                    PoiItem item = new PoiItem(String.valueOf(id), new LatLonPoint(Double.parseDouble(f[1]),
                            Double.parseDouble(f[2])), f[0], "");
                    item.setCityCode(f[3]);
                    found.add(item);
                }
            }
        }
    }

    public static class Query {
        private final String query;

        /** 这里的数据只有天津，类别与城市不作筛选 */
        public Query(String query, String ctgr, String city) {
            this.query = query;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
