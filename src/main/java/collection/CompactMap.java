package collection;

import java.util.HashMap;

// 场景根 -> 正在运行的过渡列表
public final class CompactMap extends HashMap {
}
