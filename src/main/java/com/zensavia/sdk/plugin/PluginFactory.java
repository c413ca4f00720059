/*
 * Creates plugins in two steps. loadPluginInfo reads class names and integer types from an XML
 * asset into pluginInfos, then initAllPlugins instantiates each class by reflection and files the
 * instance under its type. isSupportPlugin reads the configured table, while getPluginList and
 * isLoadedPlugin read the created groups, so a type can be supported yet not loaded when its class
 * failed to build. loadPluginInfo must run first; otherwise initAllPlugins finds nothing and only
 * fires its callback. All state lives in the single instance, which is created lazily.
 */
package com.zensavia.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.zensavia.sdk.constant.OtherConstants;
import com.zensavia.sdk.core.callback.PluginInitCallback;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件工厂
 * 读取插件路径表 dk_plugin_config.xml：&lt;plugins&gt;&lt;plugin name="类名" type="类型"/&gt;&lt;/plugins&gt;，
 * 以"."开头的类名属于 com.zensavia.sdk.plugin 包
 */
public class PluginFactory {

    public static final String TAG = "PluginFactory";

    private static PluginFactory instance;

    // 配置的插件：类名 -> 类型
    private final Map<String, Integer> pluginInfos = new LinkedHashMap<>();
    // 已创建的插件：类名 -> 实例
    private final Map<String, IPlugin> loadedPlugins = new HashMap<>();
    // 按类型分组的插件
    private final Map<Integer, ArrayList<IPlugin>> plugins = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (null == instance) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 加载插件配置，只读取类名和类型，不创建插件
     *
     * @param context 上下文
     */
    public void loadPluginInfo(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(OtherConstants.FILE_DK_PLUGIN_CONFIG);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every XML event up to the end of the document; only start tags named plugin
            // count, so the enclosing tag and any other elements are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // An entry without a name is skipped, and parsing continues with the next
                    // event.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    if (name.startsWith(".")) {
                        // A leading dot marks a name relative to PATH_PLUGIN_PROXY, which is
                        // prepended to the text as it is.
                        name = OtherConstants.PATH_PLUGIN_PROXY + name;
                    }
                    // A missing or non-numeric type throws into the catch below, which stops
                    // reading the rest of the file but keeps the entries already read; a repeated
                    // name overwrites its type but keeps its first position.
                    pluginInfos.put(name, Integer.valueOf(parser.getAttributeValue(null, "type").trim()));
                }
            }
            SdkLogUtils.i(TAG, "loadPluginInfo：" + pluginInfos);
        } catch (Exception e) {
            // Any failure, including a missing asset, is only logged, and pluginInfos keeps
            // whatever was read before it.
            SdkLogUtils.i(TAG, "loadPluginInfo fail：" + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 创建配置的插件（每个插件只创建一次），完成后回调一次
     *
     * @param callback 初始化完成回调
     */
    public void initAllPlugins(PluginInitCallback callback) {
        for (Map.Entry<String, Integer> entry : pluginInfos.entrySet()) {
            String className = entry.getKey();
            // Plugins already created are skipped, so a second call only retries classes that
            // failed earlier or were added since.
            if (loadedPlugins.containsKey(className)) {
                continue;
            }
            try {
                // The class needs a public no-argument constructor; a class that is missing, is
                // not an IPlugin, or fails to construct is logged and left out, while the others
                // still load.
                IPlugin plugin = (IPlugin) Class.forName(className).newInstance();
                loadedPlugins.put(className, plugin);
                ArrayList<IPlugin> list = plugins.get(entry.getValue());
                if (list == null) {
                    list = new ArrayList<>();
                    plugins.put(entry.getValue(), list);
                }
                list.add(plugin);
                SdkLogUtils.i(TAG, "initPlugin：" + className + " type " + entry.getValue());
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        // The callback runs on the calling thread after the loop, whether or not any plugin was
        // created.
        if (callback != null) {
            callback.onInitComplete();
        }
    }

    /**
     * 获取某类型的插件，没有时返回null
     */
    public ArrayList<IPlugin> getPluginList(int pluginType) {
        // Returns the stored list itself, not a copy.
        return plugins.get(pluginType);
    }

    /**
     * 配置中是否有该类型的插件
     */
    public boolean isSupportPlugin(int pluginType) {
        // containsValue scans every configured entry, and the boxed type is compared by value.
        return pluginInfos.containsValue(pluginType);
    }

    /**
     * 是否已创建该类型的插件
     */
    public boolean isLoadedPlugin(int pluginType) {
        ArrayList<IPlugin> list = plugins.get(pluginType);
        return list != null && !list.isEmpty();
    }
}
