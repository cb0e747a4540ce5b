#!/usr/bin/env bash
# Developer tool: finds which source files compile today and writes the others into the
# <excludes> of pom.xml (between the EXCLUDES markers). Run after `mvn generate-sources`.
# With --errors it only prints javac's errors for all the sources at once.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q dependency:build-classpath -Dmdep.outputFile="$PWD/target/deps.cp" >/dev/null
cp=$(ls target/aar/compile/*/classes.jar target/aar/compile/*/libs/*.jar 2>/dev/null | tr '\n' :)$(cat target/deps.cp)
work=$(mktemp -d)
find src/main/java stubs/java -name '*.java' 2>/dev/null | sort > "$work/in.txt"
find target/generated-sources/r target/apklib/*/src -name '*.java' > "$work/r.txt"
: > "$work/out.txt"
if [ "${1:-}" = --errors ]; then
  javac -nowarn -source 8 -target 8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -proc:none -implicit:none \
    -encoding UTF-8 -d "$work" -cp "$cp" @"$work/in.txt" @"$work/r.txt" 2>&1 | grep -v '^Note:' || true
  rm -rf "$work"; exit 0
fi
while :; do
  rm -rf "$work/classes"; mkdir "$work/classes"
  javac -nowarn -source 8 -target 8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -proc:none -implicit:none \
    -encoding UTF-8 -d "$work/classes" -cp "$cp" @"$work/in.txt" @"$work/r.txt" > "$work/err.txt" 2>&1 && break
  grep -oE '^(src/main/java|stubs/java)/[^:]+\.java' "$work/err.txt" | sort -u > "$work/bad.txt"
  [ -s "$work/bad.txt" ] || { cat "$work/err.txt"; exit 1; }
  echo "$(wc -l < "$work/bad.txt") more files left out"
  cat "$work/bad.txt" >> "$work/out.txt"
  comm -23 "$work/in.txt" "$work/bad.txt" > "$work/next.txt"; mv "$work/next.txt" "$work/in.txt"
done
echo "in: $(wc -l < "$work/in.txt"), out: $(wc -l < "$work/out.txt")"
sort "$work/out.txt" | sed -E 's#^(src/main/java|stubs/java)/#            <exclude>#; s#$#</exclude>#' > "$work/ex.xml"
awk -v f="$work/ex.xml" '/<!--EXCLUDES-->/{print; while((getline l < f)>0) print l; skip=1; next} /<!--\/EXCLUDES-->/{skip=0} !skip' pom.xml > "$work/pom.xml"
mv "$work/pom.xml" pom.xml
rm -rf "$work"
