package store;

import java.util.LinkedHashMap;

// 按视图保存 TransitionValues，保持采集顺序
public final class TransitionValuesStore extends LinkedHashMap {
}
