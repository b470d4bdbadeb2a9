package androidx.fragment.app;

// 抽出的公共调用
public final class OutlinedCalls {
    public static String concat(String a, String b) {
        return a + b;
    }

    // 当前场景标签：本项目没有场景类型，只有 null 可以通过
    public static void checkScene(Object tag) {
        if (tag != null) {
            throw new ClassCastException(tag.getClass().getName());
        }
    }
}
