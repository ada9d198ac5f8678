#!/bin/bash
# Android build steps that Maven lacks (run by the pom in generate-sources; $1 is the local Maven repository):
# unpack the AARs' classes into the class path, rewrite SmartRefreshLayout from android.support to androidx,
# compile src/main/res with the AARs' res through Debian's aapt into R and a resources apk, and tell Robolectric.
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
cat > $T/jarjar.rules <<'EOF'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.design.widget.CoordinatorLayout androidx.coordinatorlayout.widget.CoordinatorLayout
rule android.support.design.widget.** com.google.android.material.appbar.@1
rule android.support.v4.app.** androidx.fragment.app.@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.view.ViewPager androidx.viewpager.widget.ViewPager
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.widget.** androidx.core.widget.@1
rule android.support.v7.widget.RecyclerView androidx.recyclerview.widget.RecyclerView
EOF
# 解压 AAR：classes.jar 与 libs/*.jar 进入 classes（测试用的进入 test-classes）
for aar in $T/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    [ -d "$dir" ] && continue
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=$T/test-classes
    [ -f $T/aars/main/$name.aar ] && out=$T/classes
    if [[ $name == refresh-* ]]; then
        java -cp "$T/tools/*" org.pantsbuild.jarjar.Main process $T/jarjar.rules "$dir/classes.jar" "$dir/classes-x.jar"
        mv "$dir/classes-x.jar" "$dir/classes.jar"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    # aapt 10 读不懂的新写法
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
done
# 资源：应用的 res 在前，再加各 AAR 的 res（material 只为类校验而带上，不编译它的资源）
res=() pkgs=()
for dir in $T/aar/*/; do
    name=$(basename "$dir")
    [ -f $T/aars/main/$name.aar ] && [ -d "$dir/res" ] && [[ $name != material-* ]] || continue
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.game.gamehub
EOF
