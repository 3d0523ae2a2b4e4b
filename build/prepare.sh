#!/bin/bash
# Runs at generate-sources (exec-maven-plugin): puts the AARs' classes on the class path, makes R and the
# resource package Robolectric reads with aapt, and the TLS keystore of the stand-in servers.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res

res_args=()
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    case "$name" in
        monitor-*|espresso-*) dest=$T/test-classes ;;   # test-only AARs (Robolectric's)
        *) dest=$T/classes ;;
    esac
    unzip -qo "$aar" classes.jar -d "$T/aar-res/$name" 2>/dev/null || true
    [ -f "$T/aar-res/$name/classes.jar" ] && unzip -qo "$T/aar-res/$name/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
    [ "$dest" = "$T/test-classes" ] && continue
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$T/aar-res/$name" 2>/dev/null || true
    [ -d "$T/aar-res/$name/res" ] && res_args+=(-S "$T/aar-res/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${packages[*]}")
# stubs/res comes first: its configuration points every entry at the stand-in servers on this machine.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S stubs/res -S src/main/res "${res_args[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
# the project holds its own com.dalsanex.instarct.Manifest (the C2D_MESSAGE permission name)
rm -f $T/generated-sources/r/com/dalsanex/instarct/Manifest.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalsanex.instarct
PROPS

if [ ! -f $T/stub-truststore.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext san=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore $T/stub-keystore.p12 \
        -storepass stubpass -keypass stubpass
    keytool -exportcert -alias stub -keystore $T/stub-keystore.p12 -storepass stubpass -file $T/stub.cer
    keytool -importcert -noprompt -alias stub -file $T/stub.cer -storetype PKCS12 \
        -keystore $T/stub-truststore.p12 -storepass stubpass
fi
